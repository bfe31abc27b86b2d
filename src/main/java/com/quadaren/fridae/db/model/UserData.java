/*
 * Serializable holder of three strings: userID, username and userData; no methods.
 */
package com.quadaren.fridae.db.model;

import java.io.Serializable;

@SuppressWarnings("unused")
class UserData implements Serializable {

    String userID;

    String username;

    String userData;
}
