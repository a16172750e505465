package app.net.http;

import com.webank.mbank.wehttp2.OnNetThread;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helpers that read a callback's type argument and check whether its methods carry
 * OnNetThread.
 */
public class TypeUtils {

    /**
     * Resolves the class of the generic type argument of a callback class.
     *
     * @param <T>       the type parameter
     * @param classType the class type
     * @return the resolved class
     */
    public static <T> Class<T> resolveGenericClass(Class classType) {

        Type genericType;
        // 找到目前带参数的类型
        // 有直接实现的接口时,第一个接口必须是参数化的Callback,否则使用父类
        Type[] genericInterfaces = classType.getGenericInterfaces();

        // With no direct interfaces, the search starts from the generic superclass.
        if (genericInterfaces == null || genericInterfaces.length == 0) {
            genericType = classType.getGenericSuperclass();
        } else {
            genericType = genericInterfaces[0];
            if (!(genericType instanceof ParameterizedType)) {
                throw new IllegalArgumentException("找不到泛型类型的真实参数,因为拿到的泛型接口不是一个参数化类型:" + genericType);//类型接口没有参数化
            } else {
                Type rawType = ((ParameterizedType) genericType).getRawType(); // 获取原始类型: 接口Callback
                if (!rawType.equals(WeReq.OooO00o.class)) {
                    throw new IllegalArgumentException("Callback子类的第一个直接实现接口必须是Callback(如果有直接实现接口的话)");//接口类型不为callback
                }
            }

        }

        int callCount = 0;
        // A plain Class carries no type arguments, so the walk climbs until a parameterized
        // supertype appears. Reaching a null superclass or taking more than 10 steps ends in an
        // exception.
        while (genericType instanceof Class) {
            //沿父类向上查找带参数的类型
            genericType = ((Class) genericType).getGenericSuperclass();
            callCount++;
            if (callCount > 10) {
                throw new IllegalArgumentException("找不到泛型类型,可能是泛型嵌套太深");//泛型嵌套超过10次
            }
        }


        if (!(genericType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("只支持参数化类型,但是这里的类型是:" + genericType);
        } else {
            ParameterizedType parameterizedType = (ParameterizedType) genericType;
            Type typeArgument = parameterizedType.getActualTypeArguments()[0]; // 拿到Callback里的泛型参数
            Type rawType = parameterizedType.getRawType(); // 拿到当前带参数的类型

            Class superclass = ((Class<?>) rawType).getSuperclass(); // 父类
            // The walk stops at the callback interface itself or at a type whose superclass is
            // Object. Any other type recurses into its raw superclass.
            if (rawType.equals(WeReq.OooO00o.class) || superclass.equals(Object.class)) {
                if (rawType.equals(WeReq.OooO00o.class)) { // 目前找的就是Callback
                    return rawClassOf(typeArgument); // 直接就可以提取出来了
                } else {
                    //找不到泛型参数的类型,需要看当前类是否直接实现Callback
                    Type[] interfaces = ((Class<?>) rawType).getGenericInterfaces();
                    if (interfaces == null || interfaces.length == 0) {
                        throw new IllegalArgumentException("找不到泛型参数类型:" + rawType);//找不到泛型参数类型
                    } else {
                        Type anInterface = interfaces[0];
                        if (!(anInterface instanceof ParameterizedType)) {
                            throw new IllegalArgumentException("找不到泛型参数类型,需要参数化类型,结果拿到:" + anInterface);//找不到泛型参数类型,需要参数化类型
                        } else {
                            Type[] actualTypeArguments = ((ParameterizedType) anInterface).getActualTypeArguments();
                            if (actualTypeArguments == null || actualTypeArguments.length == 0) {
                                throw new IllegalArgumentException("接口找不到指定的泛型类型:" + anInterface);//接口找不到指定的泛型类型
                            } else {
                                // A type variable resolves to null here. Example: A extends
                                // Base<Foo>, and Base<T> implements the callback with <T>. The
                                // interface argument is T, so Foo, taken from A's supertype, is
                                // returned.
                                Class<T> realType = rawClassOf(actualTypeArguments[0]);
                                if (realType != null) {
                                    return realType;
                                } else {
                                    return rawClassOf(typeArgument);
                                }
                            }
                        }
                    }
                }
            } else {
                return resolveGenericClass(superclass); // 继续找
            }
        }
    }

    /**
     * Maps List<Foo> to List and Foo to Foo. Type variables, wildcards and generic arrays give
     * null.
     */
    public static <T> Class<T> rawClassOf(Type aNew) {
        if ((aNew instanceof ParameterizedType)) { // 看看拿到的是带参数还是就普通类型.
            Type rawType = ((ParameterizedType) aNew).getRawType(); //带参数类型的原始类型，普通类型
            return (Class<T>) rawType;
        }

        if (aNew instanceof Class) {
            Class realClassType = (Class) aNew;//普通类型
            return realClassType;
        }
        return null;
    }

    /**
     * Is success on main boolean.
     *
     * @param <T>        the type parameter
     * @param easyCallback the easy callback
     * @return the boolean
     */
    public static <T> boolean isSuccessOnMain(WeReq.OooO00o<T> easyCallback) {
        // Only a public onSuccess(WeReq, Object) annotated OnNetThread gives false. A failed
        // lookup keeps delivery on the main thread.
        try {
            Method onSuccess = easyCallback.getClass().getMethod("onSuccess", WeReq.class, Object.class);
            if (onSuccess.isAnnotationPresent(OnNetThread.class)) {
                return false;
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Is failed on main boolean.
     *
     * @param <T>        the type parameter
     * @param easyCallback the easy callback
     * @return the boolean
     */
    public static <T> boolean isFailedOnMain(WeReq.OooO00o<T> easyCallback) {

        // Same rule as isSuccessOnMain, matched on the full five-argument onFailed signature.
        try {
            Method onFailed = easyCallback.getClass().getMethod("onFailed", WeReq.class, WeReq.ErrType.class, int.class, String.class, IOException.class);
            if (onFailed.isAnnotationPresent(OnNetThread.class)) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Gets the class of the callback's generic type argument.
     *
     * @param <T>        the type parameter
     * @param easyCallback the easy callback
     * @return the class
     */
    public static <T> Class<T> getCallbackClass(WeReq.OooO00o<T> easyCallback) {
        // T is erased at runtime, so the argument is read from the runtime class's declared
        // supertypes.
        Class<? extends WeReq.OooO00o> aClass = easyCallback.getClass();
        return TypeUtils.resolveGenericClass(aClass);
    }

    /**
     * Is finish on main boolean.
     *
     * @param <T>        the type parameter
     * @param easyCallback the easy callback
     * @return the boolean
     */
    public static <T> boolean isFinishOnMain(WeReq.OooO00o<T> easyCallback) {

        // Only an onFinish() annotated OnNetThread moves the finish callback off the main thread.
        try {
            Method onFinish = easyCallback.getClass().getMethod("onFinish");
            if (onFinish.isAnnotationPresent(OnNetThread.class)) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return true;
    }
}
