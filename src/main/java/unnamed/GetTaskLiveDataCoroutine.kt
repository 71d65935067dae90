/*
 * Sends one upload task to the uploader that matches the task's platform string and returns the
 * LiveData the chosen uploader reports on. Most uploaders come from factory methods on the view
 * model. The github, diy and ucloud ones are resolved with viewModel.get, using a parameter object
 * built from the view model and the task.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.model.UploadTask
import kotlin.concurrent.thread
import unnamed.BranchShaRepository as GithubUploader
import unnamed.ImageUploader as DiyUploader
import unnamed.UcloudRepository as UcloudUploader

class GetTaskLiveDataCoroutine(
    private val task: UploadTask,
    private val viewModel: MainViewModel,
    private val bs: ByteArray,
    ) {
    /**
     * As an operator, it lets callers run an instance as a call. Each branch's value becomes the
     * result, so the return type follows whatever the chosen uploader returns.
     */
    suspend operator fun invoke(): LiveData<UploadTask>? {
        return when (task.platform) {
            "platform_hello" -> {
                viewModel.createHelloUploader()
                    .upload(bs, task)
            }
            "platform_qiniu" -> {
                viewModel.createQiniuUploader().upload(bs, task)
            }
            "platform_chevereto" -> {
                val uploader = viewModel.createCheveretoUploader()
                // Chevereto and lsky take their stored configuration on each call instead of at
                // creation.
                uploader.upload(bs, task, viewModel.getCheveretoConfig())
            }
            "platform_lsky" -> {
                val uploader = viewModel.createLskyUploader()
                uploader.upload(bs, task, viewModel.getLskyConfig())
            }
            "platform_niupic" -> {
                // Niupic gets the name, the parsed Uri and the path as separate arguments rather
                // than the whole task.
                viewModel.createNiupicUploader().uploadImage(bs, task.pureName, Uri.parse(task.uri), task.path)

            }
            "platform_upyun" -> {
                viewModel.createUpyunUploader().upload(bs, task)
            }
            "platform_cos" -> {
                viewModel.createCosUploader().uploadFile(bs, task)
            }
            // Koin-resolved uploaders get the view model and the task as parameters
            "platform_github" -> {
                // The loader picks the stored configuration the Koin definition expects from the
                // view model and then the task.
                MutableLiveData<UploadTask>().also {
                    // The LiveData is created here and handed to UploadAction, which runs on a new
                    // thread, so it returns before that work ends.
                    thread(block = UploadAction(viewModel.getGithubConfig(), viewModel.get<GithubUploader>(GithubConfigLoader(viewModel, task)), it, bs, task))
                }
            }
            "platform_diy" -> {
                viewModel.get<DiyUploader>(DiyCloudConfigFetcher(viewModel, task))
                    .upload(bs, task, viewModel.getDiyConfig())
            }
            "platform_alioss" -> {
                val uploader = viewModel.createAliossUploader()
                uploader.upload(bs, task)
            }
            "platform_smms_register" -> {
                viewModel.createSmmsRegisterUploader().uploadImage(bs, task)
            }
            "platform_ucloud" -> {
                viewModel.get<UcloudUploader>(UCloudConfigFetcher(viewModel, task))
                    .getLiveData(task, bs)
            }
            else -> {
                // A platform string not matched above throws instead of returning a value.
                throw IllegalAccessException("there is no " + task.platform)
            }
        }
    }
}
