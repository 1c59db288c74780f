/*
 * Lists medals, each with an int id, an image id, a name that starts as an empty string and an
 * owned flag that starts false.
 */
package com.company.weishow.beans;

import java.io.Serializable;
import java.util.List;

public class MedalBean implements Serializable {
    public List<MedalItemBean> list;

    public static class MedalItemBean implements Serializable {
        public boolean owned = false;
        public int medalId;
        public String medalName = "";
        public int plainImageId;
    }
}
