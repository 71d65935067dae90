/*
 * Lets Retrofit read response bodies declared as Optional<X>: the factory accepts only Optional
 * return types, finds the next converter able to read X, and wraps it so each result comes back
 * inside an Optional.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

/**
 * 为{@link Optional}包装过的返回值提供转换类实例
 */
@IgnoreJRERequirement
public final class OptionalConverterFactory extends Converter.Factory {
    public static final Converter.Factory INSTANCE = new OptionalConverterFactory();

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                              Retrofit retrofit) {
        // Returning null tells Retrofit this factory declines the type, so later factories are
        // tried.
        if (getRawType(type) != Optional.class) return null;

        // Passing this makes Retrofit search only factories registered after this one; for
        // Optional<User>, type argument 0 resolves to User.
        Converter<ResponseBody, Object> delegate =
                retrofit.nextResponseBodyConverter(this, Converter.Factory.getParameterUpperBound(0, (ParameterizedType) type), annotations);
        return new OptionalBodyConverter<>(delegate);
    }

    @IgnoreJRERequirement
    public static final class OptionalBodyConverter<T> implements Converter<ResponseBody, Optional<T>> {
        public final Converter<ResponseBody, T> delegate;

        public OptionalBodyConverter(Converter<ResponseBody, T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Optional<T> convert(ResponseBody value) throws IOException {
            // A null from the delegate becomes an empty Optional.
            return Optional.ofNullable(delegate.convert(value));
        }
    }
}
