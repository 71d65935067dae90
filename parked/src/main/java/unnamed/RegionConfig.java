/*
 * Bundles mutable settings in public fields, with defaults given at declaration or in the
 * constructors. The two constructors set the same defaults, but only the second stores a factory.
 * Each constructor creates the UrlHelper last and passes it this config. clone() copies the config
 * so callers can change one copy without touching the other's primitive fields.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class RegionConfig implements Cloneable {
   public boolean cacheEnabled = true;
   public boolean compressEnabled = true;
   public boolean verifyEnabled = true;
   public int bufferSize = 4194304;
   public int threadCount = 1;
   public ExecutorService executor = null;
   public RegionConfig.Mode mode;
   public int maxEntries;
   public int retryCount;
   public int priority;
   public int timeoutSeconds;
   public int queueSize;
   public int batchSize;
   public int pageSize;
   public int maxRetries;
   public int backoffSeconds;
   public UrlHelper urlHelper;
   public RegionHandler handler;
   public RegionFactory regionFactory;
   @Deprecated
   public LegacyPolicy legacyPolicy;
   @Deprecated
   public boolean useLegacyMode;

   /**
    * Leaves regionFactory null; otherwise it matches the factory constructor.
    */
   public RegionConfig() {
      this.mode = Mode.V1;
      this.maxEntries = 4194304;
      this.retryCount = 10;
      this.priority = 0;
      this.timeoutSeconds = 30;
      this.queueSize = 64;
      this.batchSize = 16;
      this.pageSize = 32;
      this.maxRetries = 5;
      this.backoffSeconds = 5;
      this.urlHelper = new UrlHelper(this);
   }

   public RegionConfig(RegionFactory factory) {
      this.mode = Mode.V1;
      this.maxEntries = 4194304;
      this.retryCount = 10;
      this.priority = 0;
      this.timeoutSeconds = 30;
      this.queueSize = 64;
      this.batchSize = 16;
      this.pageSize = 32;
      this.maxRetries = 5;
      this.backoffSeconds = 5;
      this.regionFactory = factory;
      this.urlHelper = new UrlHelper(this);
   }

   @Override
   public RegionConfig clone() {
      try {
         // Object.clone makes a shallow copy, so both configs share the executor, handler, factory
         // and urlHelper, and that helper was created with the original config.
         return (RegionConfig)super.clone();
      } catch (CloneNotSupportedException e) {
         ErrorReporter.report(e);
         return null;
      }
   }

   public static enum Mode {
      V1,
      V2;
   }
}
