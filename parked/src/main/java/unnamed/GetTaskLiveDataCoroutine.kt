package unnamed

import androidx.lifecycle.LiveData
import com.quaravex.prinevex.model.UploadTask
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class GetTaskLiveDataCoroutine(
    private val task: UploadTask,
    private val viewModel: MainViewModel,
    private val bs: ByteArray,
    ) {
    suspend operator fun invoke(): LiveData<UploadTask>? {
        // Platforms are matched as exact strings, and every branch passes the same task and bytes
        // to its uploader.
        return when (task.platform) {
            "platform_hello" -> {
                viewModel.createHelloUploader()
                    .getLiveData(task, bs)
            }
            "platform_qiniu" -> {
                viewModel.createQiniuUploader().getLiveData(task, bs)
            }
            "platform_chevereto" -> {
                // Chevereto, Lsky, Niupic, GitHub and DIY uploads also take a config, read from
                // the view model at call time.
                val uploader = viewModel.createCheveretoUploader()
                uploader.getLiveData(task, bs, viewModel.getCheveretoConfig())
            }
            "platform_lsky" -> {
                val uploader = viewModel.createLskyUploader()
                uploader.getLiveData(task, bs, viewModel.getLskyConfig())
            }
            "platform_niupic" -> {
                viewModel.createNiupicUploader().getLiveData(task, bs,
                    viewModel.getNiupicConfig())

            }
            "platform_upyun" -> {
                viewModel.createUpyunUploader().getLiveData(task, bs)
            }
            "platform_cos" -> {
                viewModel.createCosUploader().getLiveData(task, bs)
            }
            // Koin-resolved uploaders get the view model and the task as parameters
            "platform_github" -> {
                // The order of the view model and then the task must match what the Koin
                // definition expects.
                viewModel.get<GithubUploader> { parametersOf(viewModel, task) }
                    .getLiveData(task, bs, viewModel.getGithubConfig())
            }
            "platform_diy" -> {
                viewModel.get<DiyUploader> { parametersOf(viewModel, task) }
                    .getLiveData(task, bs, viewModel.getDiyConfig())
            }
            "platform_alioss" -> {
                val uploader = viewModel.createAliossUploader()
                uploader.getLiveData(task, bs)
            }
            "platform_smms_register" -> {
                viewModel.createSmmsRegisterUploader().getLiveData(task, bs)
            }
            "platform_ucloud" -> {
                viewModel.get<UcloudUploader> { parametersOf(viewModel, task) }
                    .getLiveData(task, bs)
            }
            else -> {
                // An unrecognised platform string ends in IllegalAccessException, not a null
                // result, so callers must handle it for any task whose platform has no branch
                // here.
                throw IllegalAccessException("there is no " + task.platform)
            }
        }
    }
}
