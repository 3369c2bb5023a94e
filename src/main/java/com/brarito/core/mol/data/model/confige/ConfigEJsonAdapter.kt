package com.brarito.core.mol.data.model.confige

import unnamed.Errors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 对应 ConfigE 的 JSON 适配器
 */
class ConfigEJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigE>() {

    // 用于 JsonReader 的选项
    private val options = JsonReader.Options.of(
        "data"
    )

    // 为所有字段创建适配器
    // 注意：dataAdapter 是嵌套的 ConfigData 对象的适配器，它会递归处理内部字段
    private val dataAdapter: JsonAdapter<ConfigE.ConfigData?> = moshi.adapter(
        ConfigE.ConfigData::class.java,
        emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): ConfigE {
        // 从外部对象开始读取
        reader.beginObject()

        // 初始化字段
        var dataVal: ConfigE.ConfigData? = null

        // 循环读取JSON对象中的每个字段
        while (reader.hasNext()) {
            // Index 0 is the position of "data" in options. A name added to options needs a
            // matching branch here, or its value is never read.
            when (reader.selectName(options)) {
                // A repeated "data" key overwrites the earlier result, so the last one wins.
                0 -> dataVal = dataAdapter.fromJson(reader)
                -1 -> {
                    // 未知字段，跳过
                    reader.skipName()
                    // Both calls are needed to consume an unknown name and its value, so the next
                    // hasNext()/selectName starts at the following key.
                    reader.skipValue()
                }
            }
        }

        // 结束外部对象的读取
        reader.endObject()

        // 以 ConfigE 的所有属性作为参数，创建一个 ConfigE 并返回
        // 注意：嵌套的 data 对象在 dataVal 中已经完全解析，包含其内部所有字段
        return ConfigE(dataVal)
    }

    override fun toJson(writer: JsonWriter, value: ConfigE?) {
        if (value == null) {
            Errors.nullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        
        // 开始写入外部对象
        writer.beginObject()
        
        // 写入 data 字段
        // 注意：dataAdapter 是嵌套的 ConfigData 对象的适配器，它会递归处理内部字段
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        
        // 结束外部对象的写入
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length of the appended text: 20 + 1 + 7 + 1.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(ConfigE)") }
}
