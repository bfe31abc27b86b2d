/*
 * Narrows the return type of Glide's RequestBuilder chaining methods so that a chain started from
 * AppRequestManager stays typed as AppRequestBuilder through every call. Each override only
 * delegates to the superclass and casts its result, so all loading, option and listener behavior
 * lives there. A cast succeeds only while the superclass hands back an object whose runtime class
 * is AppRequestBuilder, so any override added here must follow the same delegate-and-cast shape.
 */
package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public class AppRequestBuilder extends RequestBuilder {

  /**
   * Package-private: AppRequestManager.as creates builders of this class, passing itself as the
   * request manager along with its own glide and context.
   */
  AppRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
    super(glide, requestManager, cls, context);
  }

  /**
   * Like every override here, k passes its argument straight to the superclass; nothing is checked
   * or changed in this class.
   */
  @Override
  public AppRequestBuilder k(int i) {
    return (AppRequestBuilder) super.k(i);
  }

  @Override
  public AppRequestBuilder P() {
    return (AppRequestBuilder) super.P();
  }

  @Override
  public AppRequestBuilder Q() {
    return (AppRequestBuilder) super.Q();
  }

  @Override
  public AppRequestBuilder R() {
    return (AppRequestBuilder) super.R();
  }

  @Override
  public AppRequestBuilder S() {
    return (AppRequestBuilder) super.S();
  }

  @Override
  public AppRequestBuilder V(int i, int i2) {
    return (AppRequestBuilder) super.V(i, i2);
  }

  @Override
  public AppRequestBuilder W(int i) {
    return (AppRequestBuilder) super.W(i);
  }

  @Override
  public AppRequestBuilder X(Drawable drawable) {
    return (AppRequestBuilder) super.X(drawable);
  }

  @Override
  public AppRequestBuilder Y(n1.c_2 value) {
    return (AppRequestBuilder) super.Y(value);
  }

  @Override
  public AppRequestBuilder g0(boolean z) {
    return (AppRequestBuilder) super.g0(z);
  }

  @Override
  public AppRequestBuilder m0(boolean z) {
    return (AppRequestBuilder) super.m0(z);
  }

  @Override
  public AppRequestBuilder a(k2.a_2 options) {
    return (AppRequestBuilder) super.a(options);
  }

  @Override
  public AppRequestBuilder d0(r1.h_2 option, Object obj) {
    return (AppRequestBuilder) super.d0(option, obj);
  }

  @Override
  public AppRequestBuilder e0(r1.f_2 key) {
    return (AppRequestBuilder) super.e0(key);
  }

  @Override
  public AppRequestBuilder f0(float f) {
    return (AppRequestBuilder) super.f0(f);
  }

  @Override
  public AppRequestBuilder j0(r1.m_2 transformation) {
    return (AppRequestBuilder) super.j0(transformation);
  }

  @Override
  public AppRequestBuilder l0(r1.m_2... transformations) {
    return (AppRequestBuilder) super.l0(transformations);
  }

  @Override
  public AppRequestBuilder n0(k2.e_2 listener) {
    return (AppRequestBuilder) super.n0(listener);
  }

  @Override
  public AppRequestBuilder d() {
    return (AppRequestBuilder) super.d();
  }

  @Override
  public AppRequestBuilder e() {
    return (AppRequestBuilder) super.e();
  }

  @Override
  public AppRequestBuilder g(Class cls) {
    return (AppRequestBuilder) super.g(cls);
  }

  @Override
  public AppRequestBuilder h(u1.j cacheStrategy) {
    return (AppRequestBuilder) super.h(cacheStrategy);
  }

  @Override
  public AppRequestBuilder i() {
    return (AppRequestBuilder) super.i();
  }

  @Override
  public AppRequestBuilder j(b2.o_2 strategy) {
    return (AppRequestBuilder) super.j(strategy);
  }

  @Override
  public AppRequestBuilder l() {
    return (AppRequestBuilder) super.l();
  }

  @Override
  public AppRequestBuilder A0(k2.e_2 listener) {
    return (AppRequestBuilder) super.A0(listener);
  }

  @Override
  public AppRequestBuilder load(File file) {
    return (AppRequestBuilder) super.load(file);
  }

  @Override
  public AppRequestBuilder load(Integer num) {
    return (AppRequestBuilder) super.load(num);
  }

  @Override
  public AppRequestBuilder load(Object obj) {
    return (AppRequestBuilder) super.load(obj);
  }

  /**
   * The string source goes to the superclass unchanged, with no parsing or null check here, so
   * empty or null values behave exactly as they do in Glide.
   */
  @Override
  public AppRequestBuilder load(String str) {
    return (AppRequestBuilder) super.load(str);
  }

  @Override
  public AppRequestBuilder H0(RequestBuilder builder) {
    return (AppRequestBuilder) super.H0(builder);
  }

  /**
   * Object.clone keeps the runtime class, so the copy is still an AppRequestBuilder and the cast
   * holds; callers get a separate builder they can configure further.
   */
  @Override
  public AppRequestBuilder clone() {
    return (AppRequestBuilder) super.clone();
  }
}
