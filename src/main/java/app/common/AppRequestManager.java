/*
 * A Glide RequestManager that hands out AppRequestBuilder instead of the base builder and makes
 * sure the default options it receives end up as AppRequestOptions. Every builder-returning
 * override casts the superclass result.
 */
package app.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

public class AppRequestManager extends RequestManager {

  public AppRequestManager(Glide glide, h2.e_2 lifecycle, h2.h_2 treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public AppRequestBuilder as(Class cls) {
    // The casts in j, k and the load overloads hold only because the superclass creates its
    // builders through this method.
    return new AppRequestBuilder(this.glide, this, cls, this.context);
  }

  @Override
  public AppRequestBuilder j() {
    return (AppRequestBuilder) super.j();
  }

  @Override
  public AppRequestBuilder k() {
    return (AppRequestBuilder) super.k();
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
  public AppRequestBuilder load(String str) {
    return (AppRequestBuilder) super.load(str);
  }

  // Options that are not yet AppRequestOptions are wrapped into one.
  @Override
  protected void w(k2.f_2 options) {
    if (options instanceof AppRequestOptions) {
      super.w(options);
    } else {
      super.w(new AppRequestOptions().a(options));
    }
  }
}
