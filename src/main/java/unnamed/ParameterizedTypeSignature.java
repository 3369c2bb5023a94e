/*
 * Type descriptor with a single element type that renders its signatures and canonical name.
 * Instances are never changed in place: each with or copy method compares the requested value to
 * the current one by identity, returns this on a match, and otherwise builds a new instance that
 * carries every other field over. The element's hash goes to the superclass constructor, so a null
 * element contributes 0.
 */
package unnamed;

import java.util.Objects;

public final class ParameterizedTypeSignature
    extends SimpleTypeDescriptor {
  public final TypeDescriptor elementType;

  public ParameterizedTypeSignature(
      Class type, TypeVariableBindings typeBindings, TypeDescriptor superType,
      TypeDescriptor[] interfaces,
      TypeDescriptor element, Object valueHandlerArg, Object typeHandlerArg, boolean isStatic) {
    super(type, typeBindings, superType, interfaces,
        Objects.hashCode(element), valueHandlerArg, typeHandlerArg, isStatic);
    elementType = element;
  }

  @Override
  public final TypeDescriptor getElementType() {
    return elementType;
  }

  /**
   * The erased form leaves out the element type; only the raw class signature is written.
   */
  @Override
  public final StringBuilder appendErasedSignature(StringBuilder builder) {
    BaseTypeDescriptor.appendClassSignature(rawClass, builder, true);
    return builder;
  }

  /**
   * The output is the raw class signature, then '<', the element's own generic signature, then
   * ">;"; for element E the tail reads "<" + E's signature + ">;".
   */
  @Override
  public final StringBuilder appendGenericSignature(StringBuilder builder) {
    BaseTypeDescriptor.appendClassSignature(rawClass, builder, false);

    builder.append('<');
    // The element may hand back a different builder, so the returned one receives the closing
    // characters.
    builder = elementType.appendGenericSignature(builder);
    builder.append('>');
    builder.append(';');
    return builder;
  }

  /**
   * Keeps the element and both handlers but takes the new class, bindings and supertypes.
   */
  @Override
  public final TypeDescriptor rebase(Class type, TypeVariableBindings newBindings,
      TypeDescriptor superType,
      TypeDescriptor[] interfaces) {
    return new ParameterizedTypeSignature(type, newBindings, superType, interfaces,
        elementType, valueHandler, typeHandler, asStatic);
  }

  @Override
  public final TypeDescriptor withElementType(TypeDescriptor type) {
    if (elementType == type) {
      return this;
    }
    return new ParameterizedTypeSignature(rawClass, bindings, superClass, superInterfaces, type, valueHandler, typeHandler, asStatic);
  }

  /**
   * Compares against the element's type handler, not this descriptor's; on a difference only the
   * element is replaced.
   */
  @Override
  public final TypeDescriptor withElementTypeHandler(Object handler) {
    TypeDescriptor element = elementType;
    if (handler == element.typeHandler) {
      return this;
    }
    TypeDescriptor updated = element.withTypeHandler(handler);
    return new ParameterizedTypeSignature(rawClass, bindings, superClass, superInterfaces, updated, valueHandler, typeHandler, asStatic);
  }

  @Override
  public final TypeDescriptor withTypeHandler(Object handler) {
    if (handler == typeHandler) {
      return this;
    }
    return new ParameterizedTypeSignature(rawClass, bindings, superClass, superInterfaces, elementType, valueHandler, handler, asStatic);
  }

  @Override
  public final TypeDescriptor withValueHandler(Object handler) {
    if (handler == valueHandler) {
      return this;
    }
    return new ParameterizedTypeSignature(rawClass, bindings, superClass, superInterfaces, elementType, handler, typeHandler, asStatic);
  }

  @Override
  public final String canonicalName() {
    StringBuilder builder = new StringBuilder(rawClass.getName());
    Object element = elementType;
    // The element is added in angle brackets only when it is non-null and hasTypeParameters(1)
    // holds; otherwise the result is just the raw class name.
    if ((element != null) && (hasTypeParameters(1))) {
      builder.append('<');
      builder.append(((CrashReporter2)element).canonicalForm());
      builder.append('>');
    }
    return builder.toString();
  }

  @Override
  public final SimpleTypeDescriptor copyWithTypeHandler(Object handler) {
    if (handler == typeHandler) {
      return this;
    }
    return new ParameterizedTypeSignature(rawClass, bindings, superClass, superInterfaces, elementType, valueHandler, handler, asStatic);
  }

  @Override
  public final SimpleTypeDescriptor copyWithValueHandler(Object handler) {
    if (handler == valueHandler) {
      return this;
    }
    return new ParameterizedTypeSignature(rawClass, bindings, superClass, superInterfaces, elementType, handler, typeHandler, asStatic);
  }

  /**
   * Same pattern as withElementTypeHandler, but for the element's value handler.
   */
  @Override
  public final ParameterizedTypeSignature withElementValueHandler(ContentValueHandler handler) {
    TypeDescriptor element = elementType;
    if (handler == element.valueHandler) {
      return this;
    }
    TypeDescriptor updated = element.withValueHandler(handler);
    return new ParameterizedTypeSignature(rawClass, bindings, superClass, superInterfaces, updated, valueHandler, typeHandler, asStatic);
  }

  /**
   * Turning this descriptor static also turns its element static, so the flag holds through the
   * element.
   */
  @Override
  public final ParameterizedTypeSignature asStaticType() {
    if (asStatic) {
      return this;
    }
    TypeDescriptor element = elementType.asStaticType();
    return new ParameterizedTypeSignature(rawClass, bindings, superClass, superInterfaces, element, valueHandler, typeHandler, true);
  }
}
