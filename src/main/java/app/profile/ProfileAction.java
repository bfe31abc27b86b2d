/*
 * The profile actions the presenter can send to the server about a target user.
 */
package app.profile;

public enum ProfileAction {

    HOT_ADD,
    HOT_DELETE,
    FAVORITE_ADD,
    FAVORITE_DELETE,
    HEART_SEND,
    VAULT_SEND,
    BLOCK_ADD,
    BLOCK_DELETE
}
