package com.ixvitia.business.common.arch

import java.io.Serializable

/**
 * Sealed, so a when covers just these two cases. They are distinct from the top-level arch models
 * with the same names.
 */
sealed class DataModel<out T:Any> {

    /**
     * 接口返回的数据格式
     * @param code 错误码
     * @param message 描述
     * @param data 内容
     */
    data class BaseModel<out T : Any>(val code: Int, val message: String, val msg: String, val data: T?) : DataModel<T>(), Serializable

    /**
     * 接口返回的数据格式
     * @param code 错误码
     * @param message 描述
     * @param data 列表内容
     */
    data class BaseListModel<out T : Any>(val code: Int, val message: String, val msg: String, val data: List<T>?) : DataModel<T>(), Serializable
}
