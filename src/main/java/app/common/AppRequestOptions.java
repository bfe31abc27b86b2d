/*
 * A final subclass of the k2.f_2 options type whose overrides only cast each chained result back
 * to AppRequestOptions, so option chains keep this type. AppRequestManager.w wraps any incoming
 * options that are not already of this class, which makes this the type the manager passes on to
 * its superclass.
 */
package app.common;

import android.graphics.drawable.Drawable;

public final class AppRequestOptions extends k2.f_2 {
  @Override
  public AppRequestOptions b() {
    return (AppRequestOptions) super.b();
  }

  @Override
  public AppRequestOptions k(int i) {
    return (AppRequestOptions) super.k(i);
  }

  @Override
  public AppRequestOptions P() {
    return (AppRequestOptions) super.P();
  }

  @Override
  public AppRequestOptions Q() {
    return (AppRequestOptions) super.Q();
  }

  @Override
  public AppRequestOptions R() {
    return (AppRequestOptions) super.R();
  }

  @Override
  public AppRequestOptions S() {
    return (AppRequestOptions) super.S();
  }

  @Override
  public AppRequestOptions V(int i, int i2) {
    return (AppRequestOptions) super.V(i, i2);
  }

  @Override
  public AppRequestOptions W(int i) {
    return (AppRequestOptions) super.W(i);
  }

  @Override
  public AppRequestOptions X(Drawable drawable) {
    return (AppRequestOptions) super.X(drawable);
  }

  @Override
  public AppRequestOptions Y(n1.c_2 value) {
    return (AppRequestOptions) super.Y(value);
  }

  @Override
  public AppRequestOptions g0(boolean z) {
    return (AppRequestOptions) super.g0(z);
  }

  @Override
  public AppRequestOptions m0(boolean z) {
    return (AppRequestOptions) super.m0(z);
  }

  @Override
  public AppRequestOptions a(k2.a_2 options) {
    // AppRequestManager.w calls this on a fresh instance with options of another class and passes
    // the result to super.w.
    return (AppRequestOptions) super.a(options);
  }

  @Override
  public AppRequestOptions d0(r1.h_2 option, Object obj) {
    return (AppRequestOptions) super.d0(option, obj);
  }

  @Override
  public AppRequestOptions e0(r1.f_2 key) {
    return (AppRequestOptions) super.e0(key);
  }

  @Override
  public AppRequestOptions f0(float f) {
    return (AppRequestOptions) super.f0(f);
  }

  @Override
  public AppRequestOptions j0(r1.m_2 transformation) {
    return (AppRequestOptions) super.j0(transformation);
  }

  /**
   * Unlike AppRequestBuilder.g, this takes Class<?> to match the superclass signature; the
   * argument is forwarded as is.
   */
  @Override
  public AppRequestOptions g(Class<?> cls) {
    return (AppRequestOptions) super.g(cls);
  }

  @Override
  public AppRequestOptions h(u1.j cacheStrategy) {
    return (AppRequestOptions) super.h(cacheStrategy);
  }

  @Override
  public AppRequestOptions j(b2.o_2 strategy) {
    return (AppRequestOptions) super.j(strategy);
  }

  /**
   * The cast holds because Object.clone preserves the runtime class, and since this class is final
   * the copy is exactly an AppRequestOptions.
   */
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }
}
