/*
 * Declares an empty abstract base class holding only a private companion object.
 */
package app.ui.settings.cloud.common.base

abstract class BaseActivity {
    private companion object
}
