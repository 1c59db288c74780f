/*
 * Parses an action answer into ActionResult; empty or malformed JSON gives null.
 */
package com.company.weishow.data;

import android.content.Context;

import com.company.weishow.beans.ActionResult;

public class FavoriteResultParser {

    public static ActionResult parse(Context context, String json) {
        return Json.parse(json, ActionResult.class);
    }
}
