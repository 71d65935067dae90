/*
 * Declares an abstract binder whose holder type is its own nested, empty Holder subclass.
 */
package unnamed

abstract class BindingBase : BaseBinder<BindingBase.Holder>() {

    companion object {

    }

    class Holder : AbstractItemHolder() {
    }

}
