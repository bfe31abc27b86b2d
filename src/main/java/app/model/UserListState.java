/*
 * Room entity for one page of a user list, keyed by page, storing the filter and a raw Map of
 * users alongside it. Its accessors read and write the fields unchanged.
 */
package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.quadaren.fridae.model.UserListFilter;

import java.util.Map;

@Entity
public class UserListState {
  /**
   * Raw Map with no key or value types; getUsers returns the same reference that setUsers stored.
   */
  Map users;
  
  @PrimaryKey
  int page;
  
  UserListFilter filter;
  
  public int getPage() {
    return page;
  }
  
  public UserListFilter getFilter() {
    return filter;
  }
  
  public Map getUsers() {
    return users;
  }
  
  public void setPage(int page) {
    this.page = page;
  }
  
  public void setFilter(UserListFilter filter) {
    this.filter = filter;
  }
  
  public void setUsers(Map users) {
    this.users = users;
  }
}
