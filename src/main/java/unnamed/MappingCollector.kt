/*
 * Transforms each value from an upstream flow and hands the result, if any, to one downstream
 * collector, with the transformation fixed by the byte stateIndex given at construction. The
 * secondary constructor ignores its TopicSubscriber argument and always uses index 8. Each emit
 * call runs exactly one branch of a when on that index. Some branches map the value to a Boolean
 * or wrapper, some drop values that fail a test, the Response branches turn an HTTP response into
 * a success or error result, and branch 5 collects a whole nested flow. Any index not listed,
 * including negative bytes, falls to the final branch, which builds a ContentQuery. Most branches
 * cast with as, so a value of the wrong type for the chosen index throws rather than being
 * skipped.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import androidx.compose.ui.geometry.Size
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.api.android.models.error.APIClientError

/**
 * 中间流装饰器：按索引转换数据后推送到下游
 */
class MappingCollector(
    /** 目标下游 */
    @JvmField val downstream: FlowCollector<Any?>,
    /** 状态索引 */
    @JvmField val stateIndex: Byte,
) : FlowCollector<Any?> {

    /**
     * 次要构造函数
     * 状态索引固定为 8，[owner] 不参与转换
     */
    constructor(downstream: FlowCollector<Any?>, owner: TopicSubscriber) :
            this(downstream, 8)

    /** 将 [collector] 的全部数据转发到下游 */
    suspend fun collectFrom(collector: Flow<*>) {
        upa.j(downstream, collector)
    }

    /** 推送 */
    override suspend fun emit(value: Any?) {
        // stateIndex never changes after construction, so every value passing through one instance
        // takes the same branch.
        when (stateIndex) {
            // 数据投射成「布尔值」
            0.toByte() -> {
                // 转型
                val io = value as ItemState?
                // 比对结果
                val b1 = (io != null && io.active)
                // 下推
                downstream.emit(b1)
            }

            // A null holder becomes an empty list, so downstream still receives a value. Entries
            // in PENDING_REMOVAL are removed and the rest are unwrapped to their item, so three
            // entries with one pending removal emit a two-element list.
            1.toByte() -> {
                // 转型
                val p = value as ListHolder?
                (p?.items ?: emptyList())
                    // 过滤待删除项
                    .filter { it.state != EntryState.PENDING_REMOVAL }
                    // 取出数据
                    .map { it.item }
                    // 下推
                    .let { downstream.emit(it) }
            }

            // The unchecked cast throws for null or a non-List. The list is passed on unchanged
            // together with the constant 1.
            2.toByte() -> {
                // 转型
                // 分发
                downstream.emit(FlagsFetchEvent(value as List<*>, 1))
            }

            // Values that are not FlagsEvent, including null, are dropped without error, so this
            // branch can emit fewer values than it receives.
            3.toByte() -> {
                // 类型过滤
                if (value is FlagsEvent) {
                    // 通过
                    downstream.emit(value)
                }
            }

            // Any value, null included, is wrapped without a cast. Branch 27 does exactly the
            // same.
            4.toByte() -> {
                // 封装
                // 推送数据
                downstream.emit(ValueWrapper(value))
            }

            // Instead of emitting this value, the branch passes the nested flow to collectFrom.
            // This emit call returns only after collectFrom returns.
            5.toByte() -> {
                // 转发整个数据源
                collectFrom(value as Flow<*>)
            }

            // Only nulls are filtered out, and every non-null value passes through unchanged.
            6.toByte() -> {
                // 校验
                if (value != null) {
                    // 下推数据
                    downstream.emit(value)
                }
            }

            // A null config compares null with EventType.Purchase and yields false, so exactly one
            // Boolean is emitted for every input.
            7.toByte() -> {
                // 转型
                val i = value as InAppPurchaseConfigModel?
                // 支持情况
                (i?.inAppPurchaseSupportLevel == EventType.Purchase)
                    // 下推数据
                    .let { downstream.emit(it) }
            }

            // The cast throws for null or anything other than a TopicMessage.
            8.toByte() -> {
                // 转型
                value as TopicMessage
                // 消息类型
                val kindCase = TopicMessageKindCase.KIND_NOT_SET
                // 两种载荷都带数值
                val first: Long? = when (kindCase) {
                    // For the primary or secondary kind the number is 0L. Any other kind gives
                    // null, and that null later counts toward skipping the emit.
                    TopicMessageKindCase.PRIMARY_PAYLOAD,
                    TopicMessageKindCase.SECONDARY_PAYLOAD -> 0L
                    else -> null
                }
                // Uses the same rule as first, so first and second are either both 0L or both
                // null.
                val second: Long? = when (kindCase) {
                    TopicMessageKindCase.PRIMARY_PAYLOAD,
                    TopicMessageKindCase.SECONDARY_PAYLOAD -> 0L
                    else -> null
                }
                // 只有主载荷带内容
                val content: TopicContent? =
                    if (kindCase == TopicMessageKindCase.PRIMARY_PAYLOAD) {
                        // Content exists only for the primary kind, and then depends on the
                        // payload content kind. Empty content gives EmptyTopicContent(null), byte
                        // content gives BytesTopicContent, and any other kind gives null.
                        when (PayloadContentKindCase.KIND_NOT_SET) {
                            PayloadContentKindCase.EMPTY_CONTENT -> EmptyTopicContent(null)
                            PayloadContentKindCase.BYTES_CONTENT -> {
                                // 复制字节内容
                                val source = fy0.c
                                val size = source.size()
                                // A zero size reuses nl5.b instead of allocating. Otherwise a new
                                // array of exactly size bytes is passed to source.j together with
                                // the size.
                                val bytes = if (size == 0) {
                                    nl5.b
                                } else {
                                    ByteArray(size).also { source.j(size, it) }
                                }
                                BytesTopicContent(null, bytes)
                            }
                            else -> null
                        }
                    } else {
                        null
                    }
                // 有任一数据才推送
                if (content != null || first != null || second != null) {
                    // A TopicUpdate is emitted only when at least one of content, first and second
                    // is non-null. When all three are null the message is dropped.
                    downstream.emit(TopicUpdate(content, first, second))
                }
            }

            // as? turns a non-String value, or null, into null, so null is emitted and the cast
            // itself never throws. Branch 10 is identical.
            9.toByte() -> {
                val s = value as? String
                val o = s?.let { JsonSourceParser.parseJsonOrRaw(it) }
                downstream.emit(o)
            }

            10.toByte() -> {
                val s = value as? String
                val o = s?.let { JsonSourceParser.parseJsonOrRaw(it) }
                downstream.emit(o)
            }

            // Emits true only for PanelType.Info. Branches 12 and 13 test Options and Volume the
            // same way, and all three throw on null or a non-PanelType value.
            11.toByte() -> {
                val b1 = (value as PanelType) == PanelType.Info
                downstream.emit(b1)
            }

            12.toByte() -> {
                val b1 = (value as PanelType) == PanelType.Options
                downstream.emit(b1)
            }

            13.toByte() -> {
                val b1 = (value as PanelType) == PanelType.Volume
                downstream.emit(b1)
            }

            // Only the progress field of ProgressInfo goes downstream. The cast throws on null or
            // any other type.
            14.toByte() -> {
                val a2 = (value as ProgressInfo)
                    // 取出
                    .progress
                downstream.emit(a2)
            }

            // Branches 15 to 23 share this shape and differ only in the success body type. It is
            // CollectionsResponseModel here and in 18, 21 and 22, CornerBugResponseModel in 16,
            // ProductDynamicResponseModel in 17, VideoResponseModel in 19 and 23, and ProductModel
            // in 20.
            15.toByte() -> {
                // 转型
                val ot = value as Response<*>
                // 是否成功
                val es = if (ot.a.q) {
                    // 成功
                    ResponseSuccess(
                        // 装饰数据
                        decoration = InfoFormatter.responseTimestamp(ot),
                        // 实体
                        data = (ot.b as CollectionsResponseModel),
                    )
                } else {
                    // 失败
                    ErrorResponse(
                        // 封装 HTTP 错误
                        error = APIClientError.HttpError(
                            // 状态码
                            code = ot.a.d,
                            // 状态信息
                            message = Objects.requireNonNull(
                                // 数据源
                                ot.a.c
                            ),
                        ),
                    )
                }
                // 下推
                downstream.emit(es)
            }

            // On success the body in ot.b is cast to a non-null type, so a null or differently
            // typed body throws. The decoration comes from InfoFormatter.responseTimestamp applied
            // to the whole response.
            16.toByte() -> {
                // 转型
                val ot = value as Response<*>
                // 是否成功
                val es = if (ot.a.q) {
                    // 成功
                    ResponseSuccess(
                        // 装饰数据
                        decoration = InfoFormatter.responseTimestamp(ot),
                        // 实体
                        data = (ot.b as CornerBugResponseModel),
                    )
                } else {
                    // 失败
                    ErrorResponse(
                        // 封装 HTTP 错误
                        error = APIClientError.HttpError(
                            // 状态码
                            code = ot.a.d,
                            // 状态信息
                            message = Objects.requireNonNull(
                                // 数据源
                                ot.a.c
                            ),
                        ),
                    )
                }
                // 下推
                downstream.emit(es)
            }

            // On failure, Objects.requireNonNull throws NullPointerException when the message
            // field is null, so an ErrorResponse is built only when a message is present.
            17.toByte() -> {
                // 转型
                val ot = value as Response<*>
                // 是否成功
                val es = if (ot.a.q) {
                    // 成功
                    ResponseSuccess(
                        // 装饰数据
                        decoration = InfoFormatter.responseTimestamp(ot),
                        // 实体
                        data = (ot.b as ProductDynamicResponseModel),
                    )
                } else {
                    // 失败
                    ErrorResponse(
                        // 封装 HTTP 错误
                        error = APIClientError.HttpError(
                            // 状态码
                            code = ot.a.d,
                            // 状态信息
                            message = Objects.requireNonNull(
                                // 数据源
                                ot.a.c
                            ),
                        ),
                    )
                }
                // 下推
                downstream.emit(es)
            }

            // Exactly one result, either ResponseSuccess or ErrorResponse, is emitted for each
            // response.
            18.toByte() -> {
                // 转型
                val ot = value as Response<*>
                // 是否成功
                val es = if (ot.a.q) {
                    // 成功
                    ResponseSuccess(
                        // 装饰数据
                        decoration = InfoFormatter.responseTimestamp(ot),
                        // 实体
                        data = (ot.b as CollectionsResponseModel),
                    )
                } else {
                    // 失败
                    ErrorResponse(
                        // 封装 HTTP 错误
                        error = APIClientError.HttpError(
                            // 状态码
                            code = ot.a.d,
                            // 状态信息
                            message = Objects.requireNonNull(
                                // 数据源
                                ot.a.c
                            ),
                        ),
                    )
                }
                // 下推
                downstream.emit(es)
            }

            // On the failure path only the status code and message are read. The body is not
            // touched, so its type does not matter there.
            19.toByte() -> {
                // 转型
                val ot = value as Response<*>
                // 是否成功
                val es = if (ot.a.q) {
                    // 成功
                    ResponseSuccess(
                        // 装饰数据
                        decoration = InfoFormatter.responseTimestamp(ot),
                        // 实体
                        data = (ot.b as VideoResponseModel),
                    )
                } else {
                    // 失败
                    ErrorResponse(
                        // 封装 HTTP 错误
                        error = APIClientError.HttpError(
                            // 状态码
                            code = ot.a.d,
                            // 状态信息
                            message = Objects.requireNonNull(
                                // 数据源
                                ot.a.c
                            ),
                        ),
                    )
                }
                // 下推
                downstream.emit(es)
            }

            20.toByte() -> {
                // 转型
                val ot = value as Response<*>
                // 是否成功
                val es = if (ot.a.q) {
                    // 成功
                    ResponseSuccess(
                        // 装饰数据
                        decoration = InfoFormatter.responseTimestamp(ot),
                        // 实体
                        data = (ot.b as ProductModel),
                    )
                } else {
                    // 失败
                    ErrorResponse(
                        // 封装 HTTP 错误
                        error = APIClientError.HttpError(
                            // 状态码
                            code = ot.a.d,
                            // 状态信息
                            message = Objects.requireNonNull(
                                // 数据源
                                ot.a.c
                            ),
                        ),
                    )
                }
                // 下推
                downstream.emit(es)
            }

            // Same mapping as branch 15. A change to one of these copies has to be repeated in the
            // others to keep them matching.
            21.toByte() -> {
                // 转型
                val ot = value as Response<*>
                // 是否成功
                val es = if (ot.a.q) {
                    // 成功
                    ResponseSuccess(
                        // 装饰数据
                        decoration = InfoFormatter.responseTimestamp(ot),
                        // 实体
                        data = (ot.b as CollectionsResponseModel),
                    )
                } else {
                    // 失败
                    ErrorResponse(
                        // 封装 HTTP 错误
                        error = APIClientError.HttpError(
                            // 状态码
                            code = ot.a.d,
                            // 状态信息
                            message = Objects.requireNonNull(
                                // 数据源
                                ot.a.c
                            ),
                        ),
                    )
                }
                // 下推
                downstream.emit(es)
            }

            22.toByte() -> {
                // 转型
                val ot = value as Response<*>
                // 是否成功
                val es = if (ot.a.q) {
                    // 成功
                    ResponseSuccess(
                        // 装饰数据
                        decoration = InfoFormatter.responseTimestamp(ot),
                        // 实体
                        data = (ot.b as CollectionsResponseModel),
                    )
                } else {
                    // 失败
                    ErrorResponse(
                        // 封装 HTTP 错误
                        error = APIClientError.HttpError(
                            // 状态码
                            code = ot.a.d,
                            // 状态信息
                            message = Objects.requireNonNull(
                                // 数据源
                                ot.a.c
                            ),
                        ),
                    )
                }
                // 下推
                downstream.emit(es)
            }

            23.toByte() -> {
                // 转型
                val ot = value as Response<*>
                // 是否成功
                val es = if (ot.a.q) {
                    // 成功
                    ResponseSuccess(
                        // 装饰数据
                        decoration = InfoFormatter.responseTimestamp(ot),
                        // 实体
                        data = (ot.b as VideoResponseModel),
                    )
                } else {
                    // 失败
                    ErrorResponse(
                        // 封装 HTTP 错误
                        error = APIClientError.HttpError(
                            // 状态码
                            code = ot.a.d,
                            // 状态信息
                            message = Objects.requireNonNull(
                                // 数据源
                                ot.a.c
                            ),
                        ),
                    )
                }
                // 下推
                downstream.emit(es)
            }

            // The cast only checks that the value is a Boolean and throws otherwise. True and
            // false both emit Unit, so downstream learns that a value arrived, not what it was.
            24.toByte() -> {
                // 转型
                (value as Boolean)
                downstream.emit(Unit)
            }

            // Passes through only false values. False gives b1 = true and the original false is
            // emitted, while true is dropped.
            25.toByte() -> {
                // 取反
                val b1 = !(value as Boolean)

                // 比对
                if (b1) {
                    // 往下游推送
                    downstream.emit(value)
                }
            }

            // Size keeps the width in the high 32 bits and the height in the low 32 bits of
            // packedValue. That is why the two halves are separated below with shr 32 and with the
            // low 32-bit mask.
            26.toByte() -> {
                // 数据转换
                val unboxImpl = (value as Size).packedValue
                // 未指定尺寸的编码
                val b1 = unboxImpl != 9205357640488583168L
                // The matching packed value short-circuits to zqa.c without reading the width or
                // height.
                val o1: Any? = if (!b1) {
                    zqa.c
                } else {
                    // 取出 IEEE 754 浮点编码
                    val i1 = (unboxImpl shr 32).toInt()
                    // 比对
                    if (!(Float.fromBits(i1) >= 0.5f)) {
                        // 不满足
                        null
                    } else {
                        // 取出 IEEE 754 浮点编码
                        val i2 =
                            (unboxImpl and 4294967295L).toInt()
                        // Width and height must each be at least 0.5, or the result is null and
                        // nothing is emitted. Because the comparison is negated, NaN is rejected
                        // too, so a 0.3 by 10 size is dropped.
                        if (!(Float.fromBits(i2) >= 0.5f)) {
                            // 不满足
                            null
                        } else {
                            // 取出独立的 IEEE 浮点数
                            val intBitsToFloat =
                                Float.fromBits(i1)
                            // Each side is converted independently, starting from be3.a. A side
                            // whose absolute value exceeds Float.MAX_VALUE (infinite) keeps be3.a,
                            // while the other side is still converted.
                            run {
                                val abs = Math.abs(intBitsToFloat)
                                // 默认尺寸
                                var a2: ce3 = be3.a
                                // A finite width goes through qs6.y, then ae3.a, then into a new
                                // ae3. An infinite width reuses the default held in a2 before a2
                                // is reassigned for the height.
                                val ce: ce3 =
                                    if (abs <= Float.MAX_VALUE) {
                                        // 取整
                                        val y = qs6.y(intBitsToFloat)
                                        // 校验像素值
                                        ae3.a(y)
                                        // 初始化
                                        ae3(y)
                                    } else {
                                        // 透传
                                        a2
                                    }
                                // 取出独立的 IEEE 浮点数
                                val intBitsToFloat1 =
                                    Float.fromBits(i2)
                                // 判断是否为有限值
                                if (Math.abs(intBitsToFloat1) <= Float.MAX_VALUE) {
                                    // 取整
                                    val y = qs6.y(intBitsToFloat1)
                                    // 校验像素值
                                    ae3.a(y)
                                    // 初始化
                                    a2 = ae3(y)
                                }
                                // 组装数据
                                zqa(ce, a2)
                            }
                        }
                    }
                }
                // 校验
                if (o1 != null) {
                    // 下推数据
                    downstream.emit(o1)
                }
            }

            27.toByte() -> {
                // 封装
                val vw = ValueWrapper(value)
                // 推送数据
                downstream.emit(vw)
            }

            // Wraps any value, null included, without a cast. Unlike branches 4 and 27, the
            // wrapper is OtherWrapper.
            28.toByte() -> {
                val ow = OtherWrapper(value)
                downstream.emit(ow)
            }

            else -> {
                // 转型
                val ec = value as ContentDescriptor
                // 构造数据对象
                val vk = ContentQuery(
                    key = ec.firstValue,
                    listId = ec.secondValue,
                    sequence = ec.thirdValue,
                    timestamp = ec.fourthValue,
                    single = false,
                )
                // 推送
                downstream.emit(vk)
            }
        }
    }
}
