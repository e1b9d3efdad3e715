package com.ixvitia.business.common.arch

// 成功/失败结果的封装
sealed class Result2<out T> {
    data class Success<out T>(val data: T) : Result2<T>()
    /**
     * Nothing as the type lets an Error stand in for a Result2 of any success type.
     */
    data class Error(val exception: ResultException) : Result2<Nothing>()
}
