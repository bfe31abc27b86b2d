/*
 * Serializable holder pairing an int filter index with a UserListFilter and a string-to-string
 * filter map.
 */
package com.quadaren.fridae.db.model;

import com.quadaren.fridae.model.UserListFilter;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings("unused")
public class UserFilter implements Serializable {

    int filterIndex;

    UserListFilter listFilter;

    Map<String,String> filters;
}
