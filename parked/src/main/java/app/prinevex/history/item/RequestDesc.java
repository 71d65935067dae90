/*
 * Describes UploadHistoryState's request property as a Kotlin property reference, so holders of
 * the shared INSTANCE can read its name, JVM getter signature, owner class and value.
 */
package app.prinevex.history.item;

import kotlin.reflect.KProperty1;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1;

import com.quaravex.prinevex.ui.image.UploadHistoryState;

// Property reference to UploadHistoryState.request
public final class RequestDesc extends PropertyReference1 {
    public static final KProperty1 INSTANCE = new RequestDesc();

    @Override
    public java.lang.String getName() {
        return "request";
    }

    @Override
    public java.lang.String getSignature() {
        // JVM descriptor of the getter, returning an Async.
        return "getRequest()Lcom/airbnb/mvrx/Async;";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass((UploadHistoryState.class));
    }

    @Override
    public java.lang.Object get(java.lang.Object o) {
        // A receiver that is not an UploadHistoryState makes this cast throw ClassCastException.
        return ((UploadHistoryState) o).getRequest();
    }
}
