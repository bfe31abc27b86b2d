/*
 * Maps a stored user location to a requery entity. Four static attributes cover the id, latitude,
 * longitude and locTime. Each pairs a primitive-aware accessor for an inherited package-private
 * field with one for its PropertyState field. TYPE collects them with a factory and a proxy
 * accessor. The getters and setters pass values through the proxy with the matching attribute, and
 * equals, hashCode and toString delegate to it. Every attribute is declared textually above TYPE
 * so that it is already assigned when TYPE's builder reads it.
 */
package com.quadaren.fridae.db.model;

import io.requery.meta.b;
import io.requery.meta.p;
import io.requery.meta.q;
import io.requery.proxy.PropertyState;
import io.requery.proxy.e;
import io.requery.proxy.g;
import io.requery.proxy.l;
import io.requery.proxy.m;
import io.requery.proxy.u;
import io.requery.util.a.a_2;
import io.requery.util.a.c;

public class UserLocationEntity extends UserLocation {
    public void setId(int value) {
        // Boxes the int for the proxy. The ID attribute's accessor later writes it into
        // locationId.
        proxy.a(ID, Integer.valueOf(value));
    }

    public double getLatitude() {
        // Unboxes with doubleValue, so a null returned for LATITUDE would throw
        // NullPointerException here.
        return proxy.a(LATITUDE).doubleValue();
    }
    public void setLatitude(double value) {
        proxy.a(LATITUDE, Double.valueOf(value));
    }

    public double getLongitude() {
        // Unboxes with doubleValue in the same way as getLatitude.
        return proxy.a(LONGITUDE).doubleValue();
    }
    public void setLongitude(double value) {
        proxy.a(LONGITUDE, Double.valueOf(value));
    }

    public long getLocTime() {
        // Unboxes with longValue, which fails in the same way on a null.
        return proxy.a(LOC_TIME).longValue();
    }
    public void setLocTime(long value) {
        // Boxes the long before it goes to the proxy.
        proxy.a(LOC_TIME, Long.valueOf(value));
    }

    public static final io.requery.meta.l<UserLocationEntity, Integer> ID = new b<UserLocationEntity, Integer>("id", Integer.TYPE).a(new l<UserLocationEntity>() {
        @Override
        public Integer a(UserLocationEntity entity) {
            // The id column is backed by locationId. The boxed setter unboxes with intValue, so it
            // rejects a null Integer with NullPointerException.
            return Integer.valueOf(entity.locationId);
        }

        @Override
        public void a(UserLocationEntity entity, Integer value) {
            entity.locationId = value.intValue();
        }

        @Override
        public int b(UserLocationEntity entity) {
            // The int-returning overload reads locationId without boxing.
            return entity.locationId;
        }

        @Override
        public void a(UserLocationEntity entity, int value) {
            entity.locationId = value;
        }
    }).b("id").b(new u<UserLocationEntity, PropertyState>() {
        @Override
        public PropertyState a(UserLocationEntity entity) {
            return entity.idState;
        }

        @Override
        public void a(UserLocationEntity entity, PropertyState value) {
            entity.idState = value;
        }
    }).d(true).a(false).c(false).e(false).f(false).g(false).K();

    public static final io.requery.meta.l<UserLocationEntity, Double> LATITUDE = new b<UserLocationEntity, Double>("latitude", Double.TYPE).a(new e<UserLocationEntity>() {
        @Override
        public Double a(UserLocationEntity entity) {
            // Uses a double-specialised accessor: the Double pair wraps and unwraps, and the
            // double pair reads and writes latitude without allocation.
            return Double.valueOf(entity.latitude);
        }

        @Override
        public void a(UserLocationEntity entity, Double value) {
            entity.latitude = value.doubleValue();
        }

        @Override
        public double b(UserLocationEntity entity) {
            // Reads latitude directly as a double, which defaults to 0 in the superclass.
            return entity.latitude;
        }

        @Override
        public void a(UserLocationEntity entity, double value) {
            entity.latitude = value;
        }
    }).b("latitude").b(new u<UserLocationEntity, PropertyState>() {
        @Override
        public PropertyState a(UserLocationEntity entity) {
            return entity.latitudeState;
        }

        @Override
        public void a(UserLocationEntity entity, PropertyState value) {
            entity.latitudeState = value;
        }
    }).a(false).c(false).e(false).f(false).g(false).K();

    public static final io.requery.meta.l<UserLocationEntity, Double> LONGITUDE = new b<UserLocationEntity, Double>("longitude", Double.TYPE).a(new e<UserLocationEntity>() {
        @Override
        public Double a(UserLocationEntity entity) {
            // Mirrors the latitude accessor for the longitude field.
            return Double.valueOf(entity.longitude);
        }

        @Override
        public void a(UserLocationEntity entity, Double value) {
            entity.longitude = value.doubleValue();
        }

        @Override
        public double b(UserLocationEntity entity) {
            return entity.longitude;
        }

        @Override
        public void a(UserLocationEntity entity, double value) {
            entity.longitude = value;
        }
    }).b("longitude").b(new u<UserLocationEntity, PropertyState>() {
        @Override
        public PropertyState a(UserLocationEntity entity) {
            return entity.longitudeState;
        }

        @Override
        public void a(UserLocationEntity entity, PropertyState value) {
            entity.longitudeState = value;
        }
    }).a(false).c(false).e(false).f(false).g(false).K();

    public static final io.requery.meta.l<UserLocationEntity, Long> LOC_TIME = new b<UserLocationEntity, Long>("locTime", Long.TYPE).a(new m<UserLocationEntity>() {
        @Override
        public Long a(UserLocationEntity entity) {
            // Uses a long-specialised accessor for locTime. The Long setter unboxes, so it throws
            // on null.
            return Long.valueOf(entity.locTime);
        }

        @Override
        public void a(UserLocationEntity entity, Long value) {
            entity.locTime = value.longValue();
        }

        @Override
        public long b(UserLocationEntity entity) {
            // Reads locTime directly as a long, which defaults to 0 in the superclass.
            return entity.locTime;
        }

        @Override
        public void a(UserLocationEntity entity, long value) {
            entity.locTime = value;
        }
    }).b("locTime").b(new u<UserLocationEntity, PropertyState>() {
        @Override
        public PropertyState a(UserLocationEntity entity) {
            return entity.locTimeState;
        }

        @Override
        public void a(UserLocationEntity entity, PropertyState value) {
            entity.locTimeState = value;
        }
    }).a(false).c(false).e(false).f(false).g(false).K();

    // entity type with its factory, proxy accessor and attributes
    public static final p<UserLocationEntity> TYPE = new q<UserLocationEntity>(UserLocationEntity.class, "UserLocation").a(UserLocation.class).a(true).b(false).c(false).d(false).e(false).a(new c() {
        @Override
        public Object b() {
            // Delegates to create(), so each instance made through TYPE gets its own proxy from
            // the constructor.
            return create();
        }

        public UserLocationEntity create() {
            return new UserLocationEntity();
        }
    }).a(new a_2<UserLocationEntity, g<UserLocationEntity>>() {
        @Override
        public g<UserLocationEntity> a(UserLocationEntity entity) {
            // Reads the private proxy, which the anonymous class can reach because it is nested
            // here.
            return entity.proxy;
        }
    }).a(UserLocationEntity.LOC_TIME).a(UserLocationEntity.LONGITUDE).a(UserLocationEntity.ID).a(UserLocationEntity.LATITUDE).t();

    /**
     * Being transient keeps the proxy out of the Serializable superclass's serialized form, and
     * being final fixes it for the entity's lifetime.
     */
    private final transient g<UserLocationEntity> proxy;
    /**
     * These four state fields are touched only by the state accessors registered in the attribute
     * definitions.
     */
    private PropertyState latitudeState;
    private PropertyState locTimeState;
    private PropertyState longitudeState;
    private PropertyState idState;

    public UserLocationEntity() {
        // TYPE is assigned during static initialization, which finishes before any instance can be
        // constructed.
        this.proxy = new g(this, TYPE);
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the two proxies, matching hashCode and toString.
        return o instanceof UserLocationEntity && ((UserLocationEntity) o).proxy.equals(this.proxy);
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
