/*
 * Persistence entity on the requery library for UserData. Each of its three String fields gets a
 * static attribute with one accessor pair for the field and one for a matching PropertyState
 * field. The static typeDefinition chain receives the three attributes, a factory and a proxy
 * accessor. Each instance's proxy is built from itself and typeDefinition, and the setters,
 * getUserData, equals, hashCode and toString all go through it.
 */
package com.quadaren.fridae.db.model;

import io.requery.meta.b;
import io.requery.meta.o;
import io.requery.meta.p;
import io.requery.meta.q;
import io.requery.proxy.PropertyState;
import io.requery.proxy.g;
import io.requery.proxy.u;
import io.requery.util.a.c;

/**
 * Extends UserData so the accessors below can read and assign its package-private fields from the
 * same package.
 */
public class UserDataEntity extends UserData {
    /**
     * The identifier for the attribute {@link #userID} of {@link com.quadaren.fridae.db.model.UserData}.
     * <P>
     */
    public static final o<UserDataEntity, String> userIDAttribute =
        new b<>("userID", String.class)
            .a(new u<UserDataEntity, String>() {
                // Reads and writes userID directly; null is stored as given since the field is a
                // String.
                @Override
                public String a(UserDataEntity instance) {
                    return instance.userID;
                }

                @Override
                public void a(UserDataEntity instance, String value) {
                    instance.userID = value;
                }
            })
            .b("userID").b(new u<UserDataEntity, PropertyState>() {
            // Keeps userID's PropertyState in userIDState, separate from the value itself.
            @Override
            public PropertyState a(UserDataEntity instance) {
                return instance.userIDState;
            }

            @Override
            public void a(UserDataEntity instance, PropertyState value) {
                instance.userIDState = value;
            }
        }).d(true).a(false).c(false).e(false).f(true).g(false).J();
        
    /**
     * The identifier for the attribute {@link #username} of {@link com.quadaren.fridae.db.model.UserData}.
     * <P>
     */
    public static final o<UserDataEntity, String> usernameAttribute =
        new b<>("username", String.class)
            .a(new u<UserDataEntity, String>() {
                // Plain String accessor pair for username, storing null unchanged.
                @Override
                public String a(UserDataEntity instance) {
                    return instance.username;
                }

                @Override
                public void a(UserDataEntity instance, String value) {
                    instance.username = value;
                }
            })
            .b("username").b(new u<UserDataEntity, PropertyState>() {
            // The username chain alone adds b(true) and a one-element String array to its
            // settings.
            @Override
            public PropertyState a(UserDataEntity instance) {
                return instance.usernameState;
            }

            @Override
            public void a(UserDataEntity instance, PropertyState value) {
                instance.usernameState = value;
            }
        }).a(false).c(false).e(false).f(true).g(true).b(true).a(new String[]{"data_username_index"}).J();
        
    /**
     * The identifier for the attribute {@link #userData} of {@link com.quadaren.fridae.db.model.UserData}.
     * <P>
     */
    public static final o<UserDataEntity, String> userDataAttribute =
        new b<>("userData", String.class)
            .a(new u<UserDataEntity, String>() {
                // Plain String accessor pair for userData, storing null unchanged.
                @Override
                public String a(UserDataEntity instance) {
                    return instance.userData;
                }

                @Override
                public void a(UserDataEntity instance, String value) {
                    instance.userData = value;
                }
            })
            .b("userData").b(new u<UserDataEntity, PropertyState>() {
            @Override
            public PropertyState a(UserDataEntity instance) {
                return instance.userDataState;
            }

            @Override
            public void a(UserDataEntity instance, PropertyState value) {
                instance.userDataState = value;
            }
        }).a(false).c(false).e(false).f(true).g(false).J();
        
    /**
     * Must stay below the three attribute fields because static initializers run in textual order;
     * placed earlier, it would receive null attributes.
     */
    public static final p<UserDataEntity> typeDefinition = new q<>(UserDataEntity.class, "UserData")
        .a(UserData.class)
        .a(true)
        .b(false)
        .c(false)
        .d(false)
        .e(false)
        .a(new c() {
            // Each call returns a new entity, whose proxy is created by its own field initializer.
            @Override
            public UserDataEntity b() {
                return new UserDataEntity();
            }
        })
        .a(new io.requery.util.a.a_2<UserDataEntity, g<UserDataEntity>>() {
            // Returns the given instance's private proxy field.
            @Override
            public g<UserDataEntity> a(UserDataEntity instance) {
                return instance.proxy;
            }
        })
        .a(userIDAttribute)
        .a(usernameAttribute)
        .a(userDataAttribute)
        .t();
        
    /**
     * Built per instance from this and typeDefinition, which class initialization has already set.
     * transient keeps it out of default Java serialization.
     */
    private final transient g<UserDataEntity> proxy =
        new g<>(this, typeDefinition);
    /**
     * One PropertyState per attribute, touched only by that attribute's second accessor in its
     * static chain.
     */
    private PropertyState userIDState;
    private PropertyState usernameState;
    private PropertyState userDataState;

    /**
     * Each setter passes the matching attribute to the proxy rather than assigning the field.
     */
    public void setUserID(String value) {
        proxy.a(userIDAttribute, value);
    }
 
        
    public void setUsername(String value) {
        proxy.a(usernameAttribute, value);
    }
 
        
    /**
     * Returns whatever the proxy yields for userDataAttribute, null included.
     */
    public String getUserData() {
        return proxy.a(userDataAttribute);
    }
 
        
    public void setUserData(String value) {
        proxy.a(userDataAttribute, value);
    }
 
        
    /**
     * True only for another UserDataEntity whose proxy equals this one's; anything else, including
     * null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserDataEntity &&
            ((UserDataEntity) obj).proxy.equals(proxy);
    }

    /**
     * Shares the proxy with equals, so equal entities hash alike as long as the proxy's own
     * methods agree.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    @Override
    public String toString() {
        return proxy.toString();
    }
}
