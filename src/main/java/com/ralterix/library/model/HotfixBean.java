package com.ralterix.library.model;

import java.io.Serializable;

/** The hot-fix part ("hot") of the upgrade answer; nothing in the app reads its fields. */
public class HotfixBean implements Serializable {
}
