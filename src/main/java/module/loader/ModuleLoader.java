/*
 * Creates a LoaderModule from a class name by reflection: the class is found with Class.forName,
 * built through its declared no-argument constructor, and checked to be a LoaderModule. A missing
 * class raises IllegalArgumentException; every construction failure, including an exception thrown
 * by the constructor itself, and an object of another type raise RuntimeException.
 */
package module.loader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class ModuleLoader {

  public static LoaderModule instantiateModule(String className) {
    Class<?> clazz;
    try {
      clazz = Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }

    Object module;
    try {
      Constructor<?> aClass = clazz.getDeclaredConstructor();
      module = aClass.newInstance();
    } catch (InstantiationException e) {
      throwInstantiationError(clazz, e);
      return null;
    } catch (IllegalAccessException e) {
      throwInstantiationError(clazz, e);
      return null;
    } catch (NoSuchMethodException e) {
      throwInstantiationError(clazz, e);
      return null;
    } catch (InvocationTargetException e) {
      throwInstantiationError(clazz, e);
      return null;
    }

    if (!(module instanceof LoaderModule)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    return (LoaderModule) module;
  }


  /**
   * Always throws, so the null returns after its calls are never reached.
   */
  public static void throwInstantiationError(Class<?> clazz, Exception e) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
  }
}
