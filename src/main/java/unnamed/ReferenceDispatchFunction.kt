/*
 * Implements one Function1 that acts as several bound method references, with the reflection
 * metadata (owner, name, signature) and the runtime body both picked by a byte id. The main
 * constructor stores the receiver and asks the companion helpers for metadata by id. The
 * no-argument constructor fixes id 10 with a tracer-utilities receiver and isDefaultTracer
 * metadata. invoke casts its argument, and where needed the receiver, to the types each id
 * expects.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function references to bound methods; [dispatchId] selects the referenced method.
 */
class ReferenceDispatchFunction : FunctionReferenceImpl,
    Function1<Any?, Any?>{
  /**
   * Set only in the constructors and read only by invoke.
   */
  @JvmField
  val dispatchId: Byte

  /**
   * Arity 1 is passed to the superclass together with metadata derived from the same id, so id 11
   * reports getterNotNull and every other id reports send.
   */
  constructor(
      receiverInstance: Any,
      dispatchId: Byte
  ) : super(
      1,
      receiverInstance,
      referenceOwner(dispatchId),
      referenceName(dispatchId),
      referenceSignature(dispatchId),
      0
  ) {
      this.dispatchId = dispatchId
  }

  constructor() : super(
      1,
      DatadogTracerUtils,
      DatadogTracerUtils::class.java,
      "isDefaultTracer",
      "isDefaultTracer(Lcom/datadog/android/trace/api/tracer/DatadogTracer;)Z",
      0
  ) {
      // Id 10 makes invoke run the feature-component check that matches the isDefaultTracer
      // metadata passed above.
      dispatchId = 10
  }

  /**
   * Each branch casts p1 to its expected type, so an argument of the wrong type throws
   * ClassCastException instead of returning null.
   */
  override fun invoke(p1: Any?): Any? = when (dispatchId.toInt()) {
      0 -> {
          // Ids 0 through 9 share this body: p1 must be an Event3 and the receiver an
          // EventSender2, the event is sent, and Unit is returned.
          val wy = p1 as Event3
          (receiver as EventSender2).send(wy)
          Unit
      }

      1 -> {
          val wy = p1 as Event3
          (receiver as EventSender2).send(wy)
          Unit
      }

      2 -> {
          val wy = p1 as Event3
          (receiver as EventSender2).send(wy)
          Unit
      }

      3 -> {
          val wy = p1 as Event3
          (receiver as EventSender2).send(wy)
          Unit
      }

      4 -> {
          val wy = p1 as Event3
          (receiver as EventSender2).send(wy)
          Unit
      }

      5 -> {
          val wy = p1 as Event3
          (receiver as EventSender2).send(wy)
          Unit
      }

      6 -> {
          val wy = p1 as Event3
          (receiver as EventSender2).send(wy)
          Unit
      }

      7 -> {
          val wy = p1 as Event3
          (receiver as EventSender2).send(wy)
          Unit
      }

      8 -> {
          val wy = p1 as Event3
          (receiver as EventSender2).send(wy)
          Unit
      }

      9 -> {
          val wy = p1 as Event3
          (receiver as EventSender2).send(wy)
          Unit
      }

      10 -> {
          val zp = p1 as FeatureComponent
          // Yields true only for a RumFeatureComponent, without touching the receiver; a null p1
          // fails the non-null cast above.
          zp is RumFeatureComponent
      }

      else -> {
          (receiver as NotNullGetter).getterNotNull(p1) as Int?
      }
  }
/**
 * Supplies metadata to the superclass constructor before any field is set, which is why these
 * helpers take the id as a parameter. All three treat 11 as the getter reference and any other id
 * as the send reference, so their results always agree for a given id.
 */
private companion object {
  /**
   * Owner class of the referenced method.
   */
  @JvmStatic
  fun referenceOwner(
      dispatchId: Byte
  ): Class<*> = when (dispatchId.toInt()) {
      11 -> NotNullGetter::class.java
      else -> EventSender2::class.java
  }
  @JvmStatic
  fun referenceName(
      dispatchId: Byte
  ): String = when (dispatchId.toInt()) {
      11 -> "getterNotNull"
      else -> "send"
  }
  @JvmStatic
  fun referenceSignature(
      dispatchId: Byte
  ): String = when (dispatchId.toInt()) {
      // Signatures use JVM descriptor form, naming the parameter and return types of the
      // referenced method.
      11 -> "getterNotNull(Ljava/lang/Object;)Ljava/lang/Object;"
      else -> "send(Lio/datazoom/sdk/model/Event;)V"
  }
}}
