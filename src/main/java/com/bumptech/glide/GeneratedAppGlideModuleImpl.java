/*
 * Bridges Glide setup to a single ConfigModule: options and the manifest-parsing choice are
 * forwarded to it. Components are registered from the WebP library module, then ModuleRegistrar,
 * then ConfigModule. No module classes are excluded, and the discovered modules are logged when
 * Glide debug logging is enabled.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import com.quaravex.prinevex.core.glide.ConfigModule;

import java.util.Collections;
import java.util.Set;

import com.bumptech.glide.integration.webp.WebpGlideLibraryModule;
import unnamed.ModuleRegistrar;
import unnamed.RequestManagerFactory;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  public final ConfigModule configModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    configModule = new ConfigModule();
    // The three discovery messages are only written when the Glide tag allows debug level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.quaravex.prinevex.core.glide.ConfigModule");
      Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.webp.WebpGlideLibraryModule");
      Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.quaravex.prinevex.core.glide.OkHttpLibraryGlideModule");
    }
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    configModule.applyOptions(context, builder);
  }

  @Override
  public RequestManagerFactory getRequestManagerFactory() {
    // A new factory is built on each call rather than cached.
    return new RequestManagerFactory();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no discovered library module is skipped.
    return Collections.<Class<?>>emptySet();
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return configModule.isManifestParsingEnabled();
  }

  @Override
  public void registerComponents(Context context, Glide glide,
      Registry registry) {
    // All three write into the same registry in this order, so ConfigModule's registrations are
    // applied last.
    new WebpGlideLibraryModule().registerComponents(context, glide, registry);
    new ModuleRegistrar().register(context, glide, registry);
    configModule.registerComponents(context, glide, registry);
  }
}
