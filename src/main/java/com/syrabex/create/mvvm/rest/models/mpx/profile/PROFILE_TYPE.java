package com.syrabex.create.mvvm.rest.models.mpx.profile;

/**
 * The two kinds of profile: a grown-up's and a child's (whose content is filtered).
 */
public enum PROFILE_TYPE {
    ADULT, KID
}
