/*
 * Open base type that the response-handling extension functions attach to.
 */
package com.ixvitia.business.common.arch

open class BaseRepository
