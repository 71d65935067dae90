package com.quaravex.prinevex.utils

import com.quaravex.prinevex.model.Pca
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.BackupRegistry
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.GithubRegistry
import com.quaravex.prinevex.persistence.LskyRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.UpyunRegistry
import com.quaravex.prinevex.persistence.UserRegistry
import com.squareup.moshi.Moshi
import unnamed.FlowSupport
import unnamed.Lazies
import unnamed.LiveValue
import unnamed.RunningTask
import unnamed.UiContexts
import unnamed.WorkerContexts

object AppUtil {

    /**
     * 解析激活信息，为空、无法解密或无法解析时返回空的激活信息
     */
    fun parseActivationInfo(value: String): Pca {
        if (value.isEmpty()) return Pca.empty()
        val decrypt = Cryptor.decrypt("YOUR_16_CHAR_KEY", value) ?: return Pca.empty()
        return Lazies.getValue(Moshi::class.java)
            .adapter(Pca::class.java)
            .fromJson(decrypt)
            ?: Pca.empty()
    }

    // 在工作调度器上构建上传的Flow，再在界面调度器上启动收集它的任务
    fun launchUpload(liveData: LiveValue<UploadTask>, task: UploadTask): RunningTask {
        val uploadFlow = FlowSupport.runOn(FlowSupport.build { emit(Unit) }, WorkerContexts.io())
        return FlowSupport.start({ uploadFlow.collect { liveData.value = task } }, UiContexts.main())
    }

    fun resetRegistries() {
        AppConfigurationRegistry.reset()
        UserRegistry.reset()
        QiniuConfigurationRegistry.reset()
        AliossConfigurationRegistry.reset()
        CosConfigurationRegistry.reset()
        UpyunRegistry.reset()
        LskyRegistry.reset()
        GithubRegistry.reset()
        BackupRegistry.reset()
    }
}
