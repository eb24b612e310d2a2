/*
 * Room entity for the "task" table that records a tool's inputs, output path, progress, status,
 * optional pwd and convert parameters; outPath, progress, status and pwd are var, so they can be
 * changed in place.
 */
package com.priratra.converter.data.bean

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Each new Task gets a random UUID id and construction-time timestamps unless the caller passes
 * its own values.
 */
@Entity(tableName = "task")
data class Task(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val toolId: Int,
    val inList: List<Uri> = mutableListOf(),
    var outPath: String,
    var progress: Double = 0.0,
    var status: Int = 1,
    val createdTime: Long = System.currentTimeMillis(),
    val updateTime: Long = System.currentTimeMillis(),
    var pwd: String? = null,
    val type: Int = 0,
    val stringType: String = "",
    val convertParams: List<ConvertParam>? = null
) {
    // Identity is based on id, tool, inputs and output only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Task
        // Only id, toolId, inList and outPath are compared, so copies that differ in progress or
        // status are still equal.
        if (id != other.id) return false
        if (toolId != other.toolId) return false
        if (inList != other.inList) return false
        if (outPath != other.outPath) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the same four fields with multiplier 31, so tasks that are equal also hash alike.
        var result = id.hashCode()
        result = 31 * result + toolId
        result = 31 * result + inList.hashCode()
        result = 31 * result + outPath.hashCode()
        return result
    }
}
