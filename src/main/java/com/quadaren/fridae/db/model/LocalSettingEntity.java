/*
 * Persistence entity on the requery library for LocalSetting's eight fields. Each field gets a
 * static attribute whose anonymous accessors read and write that field, plus a second accessor for
 * a matching PropertyState field. The static typeDefinition chain receives all eight attributes, a
 * factory for new instances and an accessor for an instance's proxy. Each instance builds its
 * proxy from itself and typeDefinition. Every public getter and setter calls that proxy with the
 * matching attribute instead of touching the field, and equals, hashCode and toString defer to it
 * too.
 */
package com.quadaren.fridae.db.model;

import io.requery.meta.b;
import io.requery.meta.m;
import io.requery.meta.o;
import io.requery.meta.p;
import io.requery.meta.q;
import io.requery.proxy.PropertyState;
import io.requery.proxy.g;
import io.requery.proxy.l;
import io.requery.proxy.u;
import io.requery.util.a.c;

/**
 * Extends LocalSetting, whose package-private fields the anonymous accessors below read and assign
 * directly because both classes share this package.
 */
public class LocalSettingEntity extends LocalSetting {
    /**
     * The identifier for the attribute {@link #id} of {@link com.quadaren.fridae.db.model.LocalSetting}.
     * <P>
     */
    public static final io.requery.meta.l<LocalSettingEntity, Integer> idAttribute =
        new b<>("id", int.class)
            .a(new l<LocalSettingEntity>() {
                // The id accessor offers boxed and primitive forms of each call, all backed by the
                // one int field: this a returns it boxed, and b below returns the plain int.
                @Override
                public Integer a(LocalSettingEntity instance) {
                    return instance.id;
                }
        
                @Override
                public int b(LocalSettingEntity instance) {
                    return instance.id;
                }

                @Override
                public void a(LocalSettingEntity instance, Integer value) {
                    // Unboxing happens here, so a null Integer throws NullPointerException;
                    // callers of this overload must pass a value, unlike the Boolean setters
                    // below, which skip null.
                    instance.id = value;
                }
        
                @Override
                public void a(LocalSettingEntity instance, int value) {
                    instance.id = value;
                }
            })
            .b("id").b(new u<LocalSettingEntity, PropertyState>() {
            // Second accessor of the id chain reads and writes idState, giving the attribute its
            // own PropertyState slot next to its value.
            @Override
            public PropertyState a(LocalSettingEntity instance) {
                return instance.idState;
            }

            @Override
            public void a(LocalSettingEntity instance, PropertyState value) {
                instance.idState = value;
            }
        }).d(true).a(false).c(false).e(false).f(false).g(false).K();
        
    /**
     * The identifier for the attribute {@link #askForGPS} of {@link com.quadaren.fridae.db.model.LocalSetting}.
     * <P>
     */
    public static final m<LocalSettingEntity, Boolean> askForGPSAttribute =
        new b<>("askForGPS", boolean.class)
            .a(new io.requery.proxy.a_2<LocalSettingEntity>() {
                @Override
                public Boolean a(LocalSettingEntity instance) {
                    return instance.askForGPS;
                }
        
                @Override
                public boolean b(LocalSettingEntity instance) {
                    return instance.askForGPS;
                }

                @Override
                public void a(LocalSettingEntity instance, Boolean value) {
                    // A null Boolean leaves askForGPS as it was: if it holds true and null
                    // arrives, it stays true, since assigning null to a boolean would throw on
                    // unboxing.
                    if (value != null)
                        instance.askForGPS = value;
                }
        
                @Override
                public void a(LocalSettingEntity instance, boolean value) {
                    instance.askForGPS = value;
                }
            })
            .b("askForGPS").b(new u<LocalSettingEntity, PropertyState>() {
            @Override
            public PropertyState a(LocalSettingEntity instance) {
                return instance.askForGPSState;
            }

            @Override
            public void a(LocalSettingEntity instance, PropertyState value) {
                instance.askForGPSState = value;
            }
        }).a(false).c(false).e(false).f(true).g(false).a("true").I();
        
    /**
     * The identifier for the attribute {@link #gpsInBackground} of {@link com.quadaren.fridae.db.model.LocalSetting}.
     * <P>
     */
    public static final m<LocalSettingEntity, Boolean> gpsInBackgroundAttribute =
        new b<>("gpsInBackground", boolean.class)
            .a(new io.requery.proxy.a_2<LocalSettingEntity>() {
                @Override
                public Boolean a(LocalSettingEntity instance) {
                    return instance.gpsInBackground;
                }
        
                @Override
                public boolean b(LocalSettingEntity instance) {
                    return instance.gpsInBackground;
                }

                @Override
                public void a(LocalSettingEntity instance, Boolean value) {
                    // Same null rule as askForGPS: a null Boolean keeps the current
                    // gpsInBackground value.
                    if (value != null)
                        instance.gpsInBackground = value;
                }
        
                @Override
                public void a(LocalSettingEntity instance, boolean value) {
                    instance.gpsInBackground = value;
                }
            })
            .b("gpsInBackground").b(new u<LocalSettingEntity, PropertyState>() {
            @Override
            public PropertyState a(LocalSettingEntity instance) {
                return instance.gpsInBackgroundState;
            }

            @Override
            public void a(LocalSettingEntity instance, PropertyState value) {
                instance.gpsInBackgroundState = value;
            }
        }).a(false).c(false).e(false).f(true).g(false).a("false").I();
        
    /**
     * The identifier for the attribute {@link #gpsHighAccuracy} of {@link com.quadaren.fridae.db.model.LocalSetting}.
     * <P>
     */
    public static final m<LocalSettingEntity, Boolean> gpsHighAccuracyAttribute =
        new b<>("gpsHighAccuracy", boolean.class)
            .a(new io.requery.proxy.a_2<LocalSettingEntity>() {
                @Override
                public Boolean a(LocalSettingEntity instance) {
                    return instance.gpsHighAccuracy;
                }
        
                @Override
                public boolean b(LocalSettingEntity instance) {
                    return instance.gpsHighAccuracy;
                }

                @Override
                public void a(LocalSettingEntity instance, Boolean value) {
                    // Same null rule: a null Boolean keeps the current gpsHighAccuracy value.
                    if (value != null)
                        instance.gpsHighAccuracy = value;
                }
        
                @Override
                public void a(LocalSettingEntity instance, boolean value) {
                    instance.gpsHighAccuracy = value;
                }
            })
            .b("gpsHighAccuracy").b(new u<LocalSettingEntity, PropertyState>() {
            @Override
            public PropertyState a(LocalSettingEntity instance) {
                return instance.gpsHighAccuracyState;
            }

            @Override
            public void a(LocalSettingEntity instance, PropertyState value) {
                instance.gpsHighAccuracyState = value;
            }
        }).a(false).c(false).e(false).f(true).g(false).a("false").I();
        
    /**
     * The identifier for the attribute {@link #gpsInterval} of {@link com.quadaren.fridae.db.model.LocalSetting}.
     * <P>
     */
    public static final io.requery.meta.l<LocalSettingEntity, Integer> gpsIntervalAttribute =
        new b<>("gpsInterval", Integer.class)
            .a(new u<LocalSettingEntity, Integer>() {
                // gpsInterval is an Integer field, so this accessor has only the boxed pair and
                // stores null as given, with no unboxing.
                @Override
                public Integer a(LocalSettingEntity instance) {
                    return instance.gpsInterval;
                }

                @Override
                public void a(LocalSettingEntity instance, Integer value) {
                    instance.gpsInterval = value;
                }
            })
            .b("gpsInterval").b(new u<LocalSettingEntity, PropertyState>() {
            @Override
            public PropertyState a(LocalSettingEntity instance) {
                return instance.gpsIntervalState;
            }

            @Override
            public void a(LocalSettingEntity instance, PropertyState value) {
                instance.gpsIntervalState = value;
            }
        }).a(false).c(false).e(false).f(true).g(false).a("5").K();
        
    /**
     * The identifier for the attribute {@link #gpsIntervalIndex} of {@link com.quadaren.fridae.db.model.LocalSetting}.
     * <P>
     */
    public static final io.requery.meta.l<LocalSettingEntity, Integer> gpsIntervalIndexAttribute =
        new b<>("gpsIntervalIndex", Integer.class)
            .a(new u<LocalSettingEntity, Integer>() {
                // Like gpsInterval, gpsIntervalIndex is an Integer field, so null is stored
                // unchanged rather than rejected.
                @Override
                public Integer a(LocalSettingEntity instance) {
                    return instance.gpsIntervalIndex;
                }

                @Override
                public void a(LocalSettingEntity instance, Integer value) {
                    instance.gpsIntervalIndex = value;
                }
            })
            .b("gpsIntervalIndex").b(new u<LocalSettingEntity, PropertyState>() {
            @Override
            public PropertyState a(LocalSettingEntity instance) {
                return instance.gpsIntervalIndexState;
            }

            @Override
            public void a(LocalSettingEntity instance, PropertyState value) {
                instance.gpsIntervalIndexState = value;
            }
        }).a(false).c(false).e(false).f(true).g(false).a("1").K();
        
    /**
     * The identifier for the attribute {@link #passCodeOn} of {@link com.quadaren.fridae.db.model.LocalSetting}.
     * <P>
     */
    public static final m<LocalSettingEntity, Boolean> passCodeOnAttribute =
        new b<>("passCodeOn", boolean.class)
            .a(new io.requery.proxy.a_2<LocalSettingEntity>() {
                @Override
                public Boolean a(LocalSettingEntity instance) {
                    return instance.passCodeOn;
                }
        
                @Override
                public boolean b(LocalSettingEntity instance) {
                    return instance.passCodeOn;
                }

                @Override
                public void a(LocalSettingEntity instance, Boolean value) {
                    // Same null rule as the other boolean attributes: a null Boolean keeps the
                    // current passCodeOn value.
                    if (value != null)
                        instance.passCodeOn = value;
                }
        
                @Override
                public void a(LocalSettingEntity instance, boolean value) {
                    instance.passCodeOn = value;
                }
            })
            .b("passCodeOn").b(new u<LocalSettingEntity, PropertyState>() {
            @Override
            public PropertyState a(LocalSettingEntity instance) {
                return instance.passCodeOnState;
            }

            @Override
            public void a(LocalSettingEntity instance, PropertyState value) {
                instance.passCodeOnState = value;
            }
        }).a(false).c(false).e(false).f(true).g(false).a("false").I();
        
    /**
     * The identifier for the attribute {@link #passCode} of {@link com.quadaren.fridae.db.model.LocalSetting}.
     * <P>
     */
    public static final o<LocalSettingEntity, String> passCodeAttribute =
        new b<>("passCode", String.class)
            .a(new u<LocalSettingEntity, String>() {
                // passCode is returned and stored exactly as given, null included, with no checks
                // or trimming in the accessor.
                @Override
                public String a(LocalSettingEntity instance) {
                    return instance.passCode;
                }

                @Override
                public void a(LocalSettingEntity instance, String value) {
                    instance.passCode = value;
                }
            })
            .b("passCode").b(new u<LocalSettingEntity, PropertyState>() {
            @Override
            public PropertyState a(LocalSettingEntity instance) {
                return instance.passCodeState;
            }

            @Override
            public void a(LocalSettingEntity instance, PropertyState value) {
                instance.passCodeState = value;
            }
        }).a(false).c(false).e(false).f(true).g(false).J();
        
    /**
     * Must stay below all eight attribute fields: static initializers run in textual order, so
     * placing it earlier would pass null attributes into the chain.
     */
    public static final p<LocalSettingEntity> typeDefinition = new q<>(LocalSettingEntity.class, "LocalSetting")
        .a(LocalSetting.class)
        .a(true)
        .b(false)
        .c(false)
        .d(false)
        .e(false)
        .a(new c() {
            // Factory handed to the type definition. Each call yields a fresh entity, whose own
            // proxy is created by its field initializer.
            @Override
            public LocalSettingEntity b() {
                return new LocalSettingEntity();
            }
        })
        .a(new io.requery.util.a.a_2<LocalSettingEntity, g<LocalSettingEntity>>() {
            // Returns the given instance's private proxy field.
            @Override
            public g<LocalSettingEntity> a(LocalSettingEntity instance) {
                return instance.proxy;
            }
        })
        .a(passCodeOnAttribute)
        .a(gpsInBackgroundAttribute)
        .a(gpsHighAccuracyAttribute)
        .a(gpsIntervalIndexAttribute)
        .a(idAttribute)
        .a(passCodeAttribute)
        .a(gpsIntervalAttribute)
        .a(askForGPSAttribute)
        .t();
        
    /**
     * Built per instance from this and the static typeDefinition, which is already set because
     * class initialization finishes before any constructor runs. transient keeps it out of the
     * entity's default Java serialization.
     */
    private final transient g<LocalSettingEntity> proxy =
        new g<>(this, typeDefinition);
    /**
     * One PropertyState per attribute, read and written only by that attribute's second accessor
     * in its static chain.
     */
    private PropertyState idState;
    private PropertyState askForGPSState;
    private PropertyState gpsInBackgroundState;
    private PropertyState gpsHighAccuracyState;
    private PropertyState gpsIntervalState;
    private PropertyState gpsIntervalIndexState;
    private PropertyState passCodeOnState;
    private PropertyState passCodeState;

    /**
     * Like every accessor below, routes through the proxy with the matching attribute instead of
     * assigning the field.
     */
    public void setId(int value) {
        proxy.a(idAttribute, value);
    }
 
        
    public boolean getAskForGPS() {
        return proxy.a(askForGPSAttribute);
     }
 
        
    public void setAskForGPS(boolean value) {
        proxy.a(askForGPSAttribute, value);
    }
 
        
    public boolean getGpsInBackground() {
        return proxy.a(gpsInBackgroundAttribute);
     }
 
        
    public void setGpsInBackground(boolean value) {
        proxy.a(gpsInBackgroundAttribute, value);
    }
 
        
    public boolean getGpsHighAccuracy() {
        return proxy.a(gpsHighAccuracyAttribute);
     }
 
        
    public void setGpsHighAccuracy(boolean value) {
        proxy.a(gpsHighAccuracyAttribute, value);
    }
 
        
    /**
     * The Integer return type lets a null pass through to the caller, unlike the boolean getters
     * above.
     */
    public Integer getGpsInterval() {
        return proxy.a(gpsIntervalAttribute);
    }
 
        
    /**
     * null is allowed by the parameter type, and the field accessor for gpsInterval stores it
     * without unboxing.
     */
    public void setGpsInterval(Integer value) {
        proxy.a(gpsIntervalAttribute, value);
    }
 
        
    public Integer getGpsIntervalIndex() {
        return proxy.a(gpsIntervalIndexAttribute);
    }
 
        
    /**
     * null is allowed here as for gpsInterval, since gpsIntervalIndex is also an Integer field.
     */
    public void setGpsIntervalIndex(Integer value) {
        proxy.a(gpsIntervalIndexAttribute, value);
    }
 
        
    public boolean getPassCodeOn() {
        return proxy.a(passCodeOnAttribute);
     }
 
        
    public void setPassCodeOn(boolean value) {
        proxy.a(passCodeOnAttribute, value);
    }
 
        
    public String getPassCode() {
        return proxy.a(passCodeAttribute);
    }
 
        
    /**
     * Any String, null included, is handed to the proxy; the field accessor stores it unchanged.
     */
    public void setPassCode(String value) {
        proxy.a(passCodeAttribute, value);
    }
 
        
    /**
     * True only for another LocalSettingEntity whose proxy equals this one's. Other LocalSetting
     * instances and null give false through instanceof.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof LocalSettingEntity &&
            ((LocalSettingEntity) obj).proxy.equals(proxy);
    }

    /**
     * Uses the same proxy as equals, so the two stay consistent as long as the proxy's own equals
     * and hashCode do.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * Text comes entirely from the proxy, not from the fields directly.
     */
    @Override
    public String toString() {
        return proxy.toString();
    }
}
