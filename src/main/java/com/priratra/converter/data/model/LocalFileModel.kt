/*
 * Tracks navigation below a root folder as a stack of File objects and scans storage for media and
 * document files, publishing both through LiveData. Instances come from the companion: newInstance
 * first checks that the given root exists, while getInstance lazily builds one shared model rooted
 * at external storage. Both seed the stack with the root, which the lateinit fields need before
 * any other call. Push and pop post the Stack object itself, so observers read the live instance.
 * updateFiles runs its scans on the IO dispatcher, posting status 2 before and 3 after.
 */
package com.priratra.converter.data.model

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.priratra.converter.utils.FileUtils
import java.io.File
import java.io.IOException
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalFileModel {

    private lateinit var root: File        // 根目录

    private lateinit var directoryStack: Stack<File>   // 当前目录栈
    val directoryStackLiveData: MutableLiveData<Stack<File>> =
        MutableLiveData<Stack<File>>()  // 当前目录栈

    // 各类型文件列表
    val videosLiveData: MutableLiveData<List<String>> = MutableLiveData()
    val audiosLiveData: MutableLiveData<List<String>> = MutableLiveData()
    val imagesLiveData: MutableLiveData<List<String>> = MutableLiveData()
    val gifsLiveData: MutableLiveData<List<String>> = MutableLiveData()
    val docsLiveData: MutableLiveData<List<String>> = MutableLiveData()
    val compressedLiveData: MutableLiveData<List<String>> = MutableLiveData()

    var defIndex: Int = 0

    // 状态
    // 2：扫描中
    // 3：扫描完成
    val status: MutableLiveData<Int> = MutableLiveData()

    fun getRoot(): File {
        return root;
    }

    fun clear() {
        // When only the root is left, directoryPop returns early and posts nothing, so this
        // explicit post still notifies observers.
        directoryPop(root)
        directoryStackLiveData.postValue(directoryStack);
    }

    fun directoryPeek(): File {
        return directoryStack.peek();
    }

    /**
     * With a target, pops until the target's path is on top and returns that target, left in
     * place. Without one, removes and returns the old top: [root, A, B] gives B and leaves [root,
     * A]. A stack holding only the root is never popped.
     */
    fun directoryPop(targetPopFile: File? = null): File {
        if (directoryStack.size <= 1) return root
        var peek: File
        if (targetPopFile != null) {
            while (targetPopFile.path != directoryPeek().path) {
                directoryStack.pop()
            }
            peek = directoryStack.peek();
        } else {
            peek = directoryStack.pop()
        }
        directoryStackLiveData.postValue(directoryStack)
        return peek;
    }

    fun directoryPush(file: File) {
        val peekPath = directoryStack.peek().path
        val targetPath = file.path
        // Only a repeat of the current top is ignored; the same path deeper in the stack can still
        // be pushed again.
        if (peekPath == targetPath) return
        directoryStack.push(file)
        directoryStackLiveData.postValue(directoryStack)
    }

    fun reload() {
        directoryStackLiveData.postValue(directoryStack);
    }

    suspend fun updateFiles() {
        withContext(Dispatchers.IO) {
            // Skips the scan while an earlier one has left status at 2.
            if (status.value == 2) return@withContext
            status.postValue(2);
            directoryStackLiveData.postValue(directoryStack);
            videosLiveData.postValue(FileUtils.getAllVideos())
            audiosLiveData.postValue(FileUtils.getAllAudios())
            imagesLiveData.postValue(FileUtils.getALlImages())
            gifsLiveData.postValue(FileUtils.getAllGifs())
            docsLiveData.postValue(FileUtils.getAllDocs())
            compressedLiveData.postValue(FileUtils.getAllCompressedFiles())
            status.postValue(3);
        }
    }

    companion object {
        private var instance: LocalFileModel? = null

        fun newInstance(rootFile: File): LocalFileModel {
            val instance = LocalFileModel()
            if (rootFile.exists()) {
                instance.root = rootFile
                instance.directoryStack = Stack()
                instance.directoryStack.push(instance.root)
            } else {
                throw IOException("文件不存在：" + rootFile.path)
            }
            return instance
        }

        fun getInstance(): LocalFileModel {
            if (instance == null) {
                synchronized(LocalFileModel::class.java) {
                    if (instance == null) {
                        val instance = LocalFileModel()
                        instance.root = Environment.getExternalStorageDirectory()
                        instance.directoryStack = Stack()
                        instance.directoryStack.push(instance.root)
                        LocalFileModel.instance = instance
                    }
                }
            }
            return instance!!
        }
    }
}
