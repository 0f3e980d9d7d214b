/*
 * Builds the schema factory's message info source by combining the generated-code factory with a
 * descriptor-based one that is looked up by class name at run time.
 */
package app.schema;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SchemaFactoryHolder implements SchemaFactory {

  public static final MessageInfoFactory DEFAULT_FACTORY = new EmptyMessageInfoFactory();

  public final MessageInfoFactory factory;

  public SchemaFactoryHolder()
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
          InvocationTargetException {

    this.factory =
        new CompositeMessageInfoFactory(GeneratedMessageInfoFactory.INSTANCE, getDescriptorMessageInfoFactory());
  }

  // Uses the descriptor based factory when it is on the class path, else the default one.
  private static MessageInfoFactory getDescriptorMessageInfoFactory()
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
          InvocationTargetException {

    try {
      Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
      Method method = clazz.getDeclaredMethod("getInstance");
      // getInstance is invoked as a static method, hence the null receiver.
      return (MessageInfoFactory) method.invoke(null);
    } catch (Exception ignore) {
      return DEFAULT_FACTORY;
    }
  }
}
