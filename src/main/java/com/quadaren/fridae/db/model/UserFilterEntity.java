/*
 * Maps a saved user filter onto a requery entity. Three static attributes (ID, USER_FILTER_MAP,
 * USER_FILTER) each pair an accessor for an inherited field with one for that field's
 * PropertyState. TYPE gathers those attributes with a factory and a way to reach each instance's
 * proxy. The getters and setters hand the matching attribute to the proxy instead of touching
 * fields, and equals, hashCode and toString defer to it too. The attributes are declared above
 * TYPE because TYPE reads them while the class initializes, and a qualified forward reference
 * would still be null at that point.
 */
package com.quadaren.fridae.db.model;

import com.quadaren.fridae.db.converter.StringMapConverter;
import com.quadaren.fridae.db.converter.UserListFilterConverter;
import com.quadaren.fridae.model.UserListFilter;

import io.requery.meta.b;
import io.requery.meta.m;
import io.requery.meta.p;
import io.requery.meta.q;
import io.requery.proxy.PropertyState;
import io.requery.proxy.g;
import io.requery.proxy.l;
import io.requery.proxy.u;
import io.requery.util.a.a_2;
import io.requery.util.a.c;

import java.util.Map;

public class UserFilterEntity extends UserFilter {

    /**
     * The id column reads and writes the inherited filterIndex field. The boxed setter calls
     * intValue, so a null Integer throws NullPointerException, while the int overloads skip boxing
     * entirely.
     */
    public static final io.requery.meta.l<UserFilterEntity, Integer> ID = new b<UserFilterEntity, Integer>("id", Integer.TYPE).a(new l<UserFilterEntity>() {
        @Override
        public Integer a(UserFilterEntity entity) {
            return Integer.valueOf(entity.filterIndex);
        }

        @Override
        public void a(UserFilterEntity entity, Integer value) {
            entity.filterIndex = value.intValue();
        }

        @Override
        public int b(UserFilterEntity entity) {
            return entity.filterIndex;
        }

        @Override
        public void a(UserFilterEntity entity, int value) {
            entity.filterIndex = value;
        }
    }).b("id").b(new u<UserFilterEntity, PropertyState>() {
        @Override
        public PropertyState a(UserFilterEntity entity) {
            // The id's PropertyState lives in idState, kept apart from the value so each can be
            // read or set on its own.
            return entity.idState;
        }

        @Override
        public void a(UserFilterEntity entity, PropertyState value) {
            entity.idState = value;
        }
    }).d(true).a(false).c(false).e(false).f(false).g(false).K();

    // stored through a converter
    public static final m<UserFilterEntity, Map<String, String>> USER_FILTER_MAP = new b<UserFilterEntity, Map<String, String>>("userFilterMap", (Class) Map.class).a(new u<UserFilterEntity, Map<String, String>>() {
        // Map.class carries no type arguments, so the String-to-String typing comes only from the
        // builder's explicit type arguments.
        @Override
        public Map<String, String> a(UserFilterEntity entity) {
            // Returns the inherited filters map itself, without copying it.
            return entity.filters;
        }

        @Override
        public void a(UserFilterEntity entity, Map<String, String> value) {
            // Stores the caller's map reference as is.
            entity.filters = value;
        }
    }).b("userFilterMap").b(new u<UserFilterEntity, PropertyState>() {
        @Override
        public PropertyState a(UserFilterEntity entity) {
            return entity.userFilterMapState;
        }

        @Override
        public void a(UserFilterEntity entity, PropertyState value) {
            entity.userFilterMapState = value;
        }
    }).a(false).c(false).e(false).f(true).g(false).a(new StringMapConverter()).I();

    // stored through a converter
    public static final m<UserFilterEntity, UserListFilter> USER_FILTER = new b<UserFilterEntity, UserListFilter>("userFilter", UserListFilter.class).a(new u<UserFilterEntity, UserListFilter>() {
        @Override
        public UserListFilter a(UserFilterEntity entity) {
            // Reads the inherited listFilter field, which is stored under the column name
            // userFilter.
            return entity.listFilter;
        }

        @Override
        public void a(UserFilterEntity entity, UserListFilter value) {
            entity.listFilter = value;
        }
    }).b("userFilter").b(new u<UserFilterEntity, PropertyState>() {
        @Override
        public PropertyState a(UserFilterEntity entity) {
            return entity.userFilterState;
        }

        @Override
        public void a(UserFilterEntity entity, PropertyState value) {
            entity.userFilterState = value;
        }
    }).a(false).c(false).e(false).f(true).g(false).a(new UserListFilterConverter()).I();

    // entity type with its factory, proxy accessor and attributes
    public static final p<UserFilterEntity> TYPE = new q<UserFilterEntity>(UserFilterEntity.class, "UserFilter").a(UserFilter.class).a(true).b(false).c(false).d(false).e(false).a(new c() {
        @Override
        public Object b() {
            // Delegates to create(), so every instance made through TYPE runs the constructor and
            // gets its proxy.
            return create();
        }

        public UserFilterEntity create() {
            return new UserFilterEntity();
        }
    }).a(new a_2<UserFilterEntity, g<UserFilterEntity>>() {
        @Override
        public g<UserFilterEntity> a(UserFilterEntity entity) {
            // The proxy field is private, but this nested anonymous class may read it.
            return entity.proxy;
        }
    }).a(UserFilterEntity.USER_FILTER).a(UserFilterEntity.ID).a(UserFilterEntity.USER_FILTER_MAP).t();

    /**
     * Each attribute has its own state field, reached only through the state accessors registered
     * above.
     */
    private PropertyState idState;
    private PropertyState userFilterMapState;
    private PropertyState userFilterState;
    /**
     * Because it is transient, the proxy is left out of Java serialization. Because it is final,
     * each entity keeps the one proxy its constructor built.
     */
    private final transient g<UserFilterEntity> proxy;

    public UserFilterEntity() {
        // TYPE is already set here because static initialization completes before any instance can
        // be constructed.
        this.proxy = new g(this, TYPE);
    }

    public void setId(int value) {
        // Boxes the int and routes it through the proxy with the ID attribute, whose accessor
        // writes filterIndex.
        proxy.a(ID, Integer.valueOf(value));
    }

    public Map<String, String> getUserFilterMap() {
        return proxy.a(USER_FILTER_MAP);
    }

    public void setUserFilterMap(Map<String, String> value) {
        proxy.a(USER_FILTER_MAP, value);
    }

    public UserListFilter getUserFilter() {
        return proxy.a(USER_FILTER);
    }

    public void setUserFilter(UserListFilter value) {
        proxy.a(USER_FILTER, value);
    }

    @Override
    public boolean equals(Object o) {
        // Two entities are equal only when the other is a UserFilterEntity whose proxy equals this
        // one's. Comparing proxies keeps this consistent with hashCode.
        return o instanceof UserFilterEntity && ((UserFilterEntity) o).proxy.equals(this.proxy);
    }

    @Override
    public int hashCode() {
        // Uses the same proxy that equals compares.
        return this.proxy.hashCode();
    }

    @Override
    public String toString() {
        return this.proxy.toString();
    }
}
