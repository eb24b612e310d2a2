/*
 * Reads and writes the task table through Room. The full list comes back as LiveData, newest
 * first, and is emitted again whenever the table changes. The status lookups are suspend calls
 * that return the oldest rows first, so ready and executing tasks come back in creation order. The
 * status helpers hard-code the numbers 1, 2 and 4.
 */
package com.priratra.converter.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.priratra.converter.data.bean.Task

/**
 * Task rows. Status: 1 ready, 2 executing, 3 success, 4 failure.
 */
@Dao
abstract class TaskDao {
    @Query("SELECT * FROM task ORDER BY createdTime DESC")
    abstract fun getAll(): LiveData<List<Task>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM task WHERE id = :id")
    abstract suspend fun getTask(id: String): Task?

    @Query("SELECT * FROM task WHERE status = :status ORDER BY createdTime")
    abstract suspend fun getTasksByStatus(status: Int): List<Task>

    suspend fun getExecutingTasks(): List<Task> = getTasksByStatus(2)

    suspend fun getReadyTasks(): List<Task> = getTasksByStatus(1)

    @Query("UPDATE task SET status = :to WHERE status = :from")
    abstract suspend fun updateStatus(from: Int, to: Int): Int

    // Tasks cut off while executing (the app ended) count as failed.
    suspend fun updateStatusToFailure() {
        // All executing rows change in one statement, and the row count that updateStatus returns
        // is discarded here.
        updateStatus(2, 4)
    }

    @Insert
    abstract suspend fun insert(task: Task)

    @Update
    abstract suspend fun update(task: Task): Int

    @Delete
    abstract suspend fun delete(vararg task: Task): Int

    @Query("DELETE FROM task WHERE status IN (:status)")
    abstract suspend fun deleteByStatus(status: List<Int>): Int
}
