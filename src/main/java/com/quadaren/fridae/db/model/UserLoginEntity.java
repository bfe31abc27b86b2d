/*
 * Maps a stored login, holding an id, username and password, onto a requery entity. Three static
 * attributes each pair an accessor for an inherited package-private field with one for its
 * PropertyState. TYPE gathers them with a factory and proxy accessor. Username and password go
 * through the proxy in both directions. Each attribute is declared above TYPE so that it is
 * assigned before TYPE's builder reads it.
 */
package com.quadaren.fridae.db.model;

import io.requery.meta.b;
import io.requery.meta.o;
import io.requery.meta.p;
import io.requery.meta.q;
import io.requery.proxy.PropertyState;
import io.requery.proxy.g;
import io.requery.proxy.l;
import io.requery.proxy.u;
import io.requery.util.a.a_2;
import io.requery.util.a.c;

public class UserLoginEntity extends UserLogin {
    public String getUsername() {
        // Returns the proxy's String for USERNAME directly, with no unboxing.
        return proxy.a(USERNAME);
    }
    public void setUsername(String value) {
        // Passes the value through the proxy with USERNAME, whose accessor writes the inherited
        // username field.
        proxy.a(USERNAME, value);
    }

    public String getPassword() {
        return proxy.a(PASSWORD);
    }
    public void setPassword(String value) {
        // Routes the value through the proxy in the same way as setUsername, with PASSWORD writing
        // the password field.
        proxy.a(PASSWORD, value);
    }

    public static final io.requery.meta.l<UserLoginEntity, Integer> ID = new b<UserLoginEntity, Integer>("id", Integer.TYPE).a(new l<UserLoginEntity>() {
        @Override
        public Integer a(UserLoginEntity entity) {
            // The id column reads and writes loginId. Its boxed setter unboxes with intValue and
            // so throws on a null Integer.
            return Integer.valueOf(entity.loginId);
        }

        @Override
        public void a(UserLoginEntity entity, Integer value) {
            entity.loginId = value.intValue();
        }

        @Override
        public int b(UserLoginEntity entity) {
            // The int overloads read and write loginId without boxing.
            return entity.loginId;
        }

        @Override
        public void a(UserLoginEntity entity, int value) {
            entity.loginId = value;
        }
    }).b("id").b(new u<UserLoginEntity, PropertyState>() {
        @Override
        public PropertyState a(UserLoginEntity entity) {
            return entity.idState;
        }

        @Override
        public void a(UserLoginEntity entity, PropertyState value) {
            entity.idState = value;
        }
    }).d(true).a(true).c(true).e(false).f(false).g(false).K();

    // unique, indexed as "username_index"
    public static final o<UserLoginEntity, String> USERNAME = new b<UserLoginEntity, String>("username", String.class).a(new u<UserLoginEntity, String>() {
        @Override
        public String a(UserLoginEntity entity) {
            // Reads the inherited username field for the username column.
            return entity.username;
        }

        @Override
        public void a(UserLoginEntity entity, String value) {
            entity.username = value;
        }
    }).b("username").b(new u<UserLoginEntity, PropertyState>() {
        @Override
        public PropertyState a(UserLoginEntity entity) {
            return entity.usernameState;
        }

        @Override
        public void a(UserLoginEntity entity, PropertyState value) {
            entity.usernameState = value;
        }
    }).a(false).c(false).e(false).f(true).g(true).b(true).a(new String[]{"username_index"}).J();

    public static final o<UserLoginEntity, String> PASSWORD = new b<UserLoginEntity, String>("password", String.class).a(new u<UserLoginEntity, String>() {
        @Override
        public String a(UserLoginEntity entity) {
            // Reads the inherited password field. Unlike USERNAME, its chain names no index.
            return entity.password;
        }

        @Override
        public void a(UserLoginEntity entity, String value) {
            entity.password = value;
        }
    }).b("password").b(new u<UserLoginEntity, PropertyState>() {
        @Override
        public PropertyState a(UserLoginEntity entity) {
            return entity.passwordState;
        }

        @Override
        public void a(UserLoginEntity entity, PropertyState value) {
            entity.passwordState = value;
        }
    }).a(false).c(false).e(false).f(true).g(false).J();

    // entity type with its factory, proxy accessor and attributes
    public static final p<UserLoginEntity> TYPE = new q<UserLoginEntity>(UserLoginEntity.class, "UserLogin").a(UserLogin.class).a(true).b(false).c(false).d(false).e(false).a(new c() {
        @Override
        public Object b() {
            // Delegates to create(), so every instance made through TYPE runs the constructor and
            // builds its proxy.
            return create();
        }

        public UserLoginEntity create() {
            return new UserLoginEntity();
        }
    }).a(new a_2<UserLoginEntity, g<UserLoginEntity>>() {
        @Override
        public g<UserLoginEntity> a(UserLoginEntity entity) {
            // Gives access to the private per-instance proxy.
            return entity.proxy;
        }
    }).a(UserLoginEntity.PASSWORD).a(UserLoginEntity.USERNAME).a(UserLoginEntity.ID).t();

    /**
     * Transient keeps the proxy out of Java serialization, and final pins one proxy to each
     * entity.
     */
    private final transient g<UserLoginEntity> proxy;
    /**
     * These state fields are set and read only through the state accessors registered in the
     * attributes above.
     */
    private PropertyState usernameState;
    private PropertyState passwordState;
    private PropertyState idState;

    public UserLoginEntity() {
        // The proxy receives this entity and TYPE, which static initialization has already
        // assigned.
        this.proxy = new g(this, TYPE);
    }

    @Override
    public boolean equals(Object o) {
        // Any UserLoginEntity whose proxy equals this one's counts as equal, consistent with the
        // proxy-based hashCode.
        return o instanceof UserLoginEntity && ((UserLoginEntity) o).proxy.equals(this.proxy);
    }

    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    @Override
    public String toString() {
        return this.proxy.toString();
    }
}
