/*
 * Declares the abstract base for the app's startup task list, built on TaskInitializer.
 */
package com.quaravex.prinevex.initialize

import unnamed.TaskInitializer

abstract class AppInitializer : TaskInitializer()
