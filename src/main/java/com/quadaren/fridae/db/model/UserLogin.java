/*
 * Holds the id and credential strings of a stored login.
 */
package com.quadaren.fridae.db.model;

import java.io.Serializable;

class UserLogin implements Serializable{

    int loginId;

    String username;

    String password;
}
