/*
 * Room database with a single Task table reached through taskDao. It is built on the first
 * getInstance call from the application context and reused afterwards, and Converters turns the
 * list fields into stored text.
 */
package com.priratra.converter.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.dao.TaskDao
import com.priratra.globallibs.AppInfo

/**
 * With exportSchema false, Room writes no schema file for version 1.
 */
@Database(entities = [Task::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun taskDao(): TaskDao

    companion object {
        private const val DB_NAME = "task.db"
        private var instance: AppDatabase? = null

        fun getInstance(): AppDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    AppInfo.appContext,
                    AppDatabase::class.java,
                    DB_NAME
                ).build()
            }
            // Any null instance was replaced just above, so on this path the non-null assertion
            // does not throw.
            return instance!!
        }
    }
}
