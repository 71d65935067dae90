/*
 * Drives the upload history through MainViewModel.startSaveTaskToDB and the history DAO, in the
 * order of an upload's start and finish. A task is saved first. changeState then sets its state
 * and link by uri, and getUploadSuccessPage(0) reads back the rows in state "1". The tests also
 * check two other cases: saving a finished task again takes it off that page but keeps its link,
 * and clearCodingUploading removes a coding-platform row but leaves another host's row.
 */
package com.quaravex.prinevex.history

import android.os.Looper
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.onWorker
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MainViewModel

@RunWith(RobolectricTestRunner::class)
class UploadHistoryTest {
    /**
     * Touching the application and draining the main looper lets the app's start-up settle before
     * each test.
     */
    @Before
    fun startApp() {
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun historyListsFinishedUploadsNewestFirst() {
        val mainViewModel = MainViewModel()
        val cat = UploadTask(id = "t1", uri = "content://media/1", pureName = "cat", mimeType = "png", platform = "platform_smms")
        val dog = UploadTask(id = "t2", uri = "content://media/2", pureName = "dog", mimeType = "jpg", platform = "platform_smms")
        // Each upload is recorded as it starts, then marked finished with its link.
        runBlocking { mainViewModel.startSaveTaskToDB(cat).join() }
        // Keeps the two starts apart in time, so the newest-first order can put dog before cat.
        Thread.sleep(20)
        runBlocking { mainViewModel.startSaveTaskToDB(dog).join() }
        onWorker {
            DB_GLOBAL.uploadHistoryDao().changeState(cat.uri, "1", "https://sm.ms/i/cat.png")
            DB_GLOBAL.uploadHistoryDao().changeState(dog.uri, "1", "https://sm.ms/i/dog.jpg")
        }
        // The history page as the history tab reads it: first page of finished uploads.
        val page = onWorker { DB_GLOBAL.uploadHistoryDao().getUploadSuccessPage(0).map { ImageModel.fromDBImage(it, "", false) } }
        // The name joins pureName and mimeType: "dog" and "jpg" give "dog.jpg".
        assertEquals(listOf("dog.jpg", "cat.png"), page.map { it.name })
        assertEquals(listOf("https://sm.ms/i/dog.jpg", "https://sm.ms/i/cat.png"), page.map { it.url })
        assertEquals(listOf("1", "1"), page.map { it.state })
        // Starting a finished upload again moves it back to "3" and keeps its link.
        runBlocking { mainViewModel.startSaveTaskToDB(cat).join() }
        // Once saved again, cat leaves the finished page and only dog is listed, while get by uri
        // still returns cat's old link.
        assertEquals(listOf("https://sm.ms/i/dog.jpg"), onWorker { DB_GLOBAL.uploadHistoryDao().getUploadSuccessPage(0).map { it.url } })
        assertEquals("https://sm.ms/i/cat.png", onWorker { DB_GLOBAL.uploadHistoryDao().get(cat.uri)?.url })
    }

    @Test
    fun clearingCodingUploadsKeepsOtherHosts() {
        val mainViewModel = MainViewModel()
        val coding = UploadTask(id = "c1", uri = "content://media/3", pureName = "fox", mimeType = "png", platform = "platform_coding")
        val smms = UploadTask(id = "s1", uri = "content://media/4", pureName = "owl", mimeType = "png", platform = "platform_smms")
        // Each join waits for its insert, so both rows exist before their state is changed.
        runBlocking { mainViewModel.startSaveTaskToDB(coding).join(); mainViewModel.startSaveTaskToDB(smms).join() }
        onWorker {
            DB_GLOBAL.uploadHistoryDao().changeState(coding.uri, "0", "")
            DB_GLOBAL.uploadHistoryDao().changeState(smms.uri, "0", "")
            DB_GLOBAL.uploadHistoryDao().clearCodingUploading()
        }
        // get returns null because the coding row is gone.
        assertEquals(null, onWorker { DB_GLOBAL.uploadHistoryDao().get(coding.uri) })
        assertEquals("0", onWorker { DB_GLOBAL.uploadHistoryDao().get(smms.uri)?.uploadState })
    }
}
