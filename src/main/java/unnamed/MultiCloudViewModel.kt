/*
 * A Mavericks view model that manages the saved configurations for one cloud upload kind, chosen
 * by the type string taken from the fragment arguments. Every operation compares type with the
 * simple class name of one of five configuration classes and routes to that kind's DAO on
 * DB_CLOUD, its registry or its configuration companion. Any other type throws
 * IllegalAccessException. initCheckState loads the list into state on the IO dispatcher,
 * refreshConfigs marks exactly one entry as checked, and observeTypeChange deletes one entry and
 * drops it from the state list.
 */
package unnamed

import com.quaravex.prinevex.feature.configure.multi.MultiCloudFragment
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.prinevex.persistence.CodingRegistry
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import com.quaravex.prinevex.persistence.DiyConfigurationRegistry
import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.prinevex.persistence.GiteeRegistry
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.GithubRegistry
import com.quaravex.prinevex.persistence.UCloudConfiguration
import com.quaravex.prinevex.persistence.UCloudRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.airbnb.mvrx.Loading as LoadingState
import com.airbnb.mvrx.MavericksViewModel as BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory as ViewModelFactory
import com.airbnb.mvrx.ViewModelContext

/**
 * The type is fixed for the life of the instance and is set only through the companion factory, so
 * every method below always takes the same branch for a given view model.
 */
class MultiCloudViewModel(
    state: MultiCloudState,
    val type: String,
) : BaseViewModel<MultiCloudState>(state) {

    /**
     * Passes id to the matching DAO's check and returns whatever that call returns. refreshConfigs
     * runs it on the IO dispatcher and ignores the result.
     */
    fun verifyCloudEntry(id: String) = when (type) {
        UCloudConfiguration::class.java.simpleName -> {
            DB_CLOUD.ucloudDao().check(id)
        }
        DiyCloudConfiguration::class.java.simpleName -> {
            DB_CLOUD.diyCloudDao().check(id)
        }
        GiteeConfiguration::class.java.simpleName -> {
            DB_CLOUD.giteeDao().check(id)
        }
        GithubConfiguration::class.java.simpleName -> {
            DB_CLOUD.githubDao().check(id)
        }
        CodingConfiguration::class.java.simpleName -> {
            DB_CLOUD.codingDao().check(id)
        }
        else -> throw IllegalAccessException("")
    }

    /**
     * 重置当前云服务配置，若它是选定的上传平台则切换回默认平台
     */
    fun resetPlatformSelection() {
        // Each branch compares the selected upload platform only with its own key. For example,
        // resetting Gitee while platform_github is selected resets GiteeRegistry but leaves the
        // selection unchanged.
        when (type) {
            UCloudConfiguration::class.java.simpleName -> {
                UCloudRegistry.reset()
                if (AppConfigurationRegistry.imageUploadPlatform == "platform_ucloud") {
                    AppConfigurationRegistry.imageUploadPlatform = "platform_smms_register"
                }
            }
            DiyCloudConfiguration::class.java.simpleName -> {
                DiyConfigurationRegistry.reset()
                if (AppConfigurationRegistry.imageUploadPlatform == "platform_diy") {
                    AppConfigurationRegistry.imageUploadPlatform = "platform_smms_register"
                }
            }
            GiteeConfiguration::class.java.simpleName -> {
                GiteeRegistry.reset()
                if (AppConfigurationRegistry.imageUploadPlatform == "platform_gitee") {
                    AppConfigurationRegistry.imageUploadPlatform = "platform_smms_register"
                }
            }
            GithubConfiguration::class.java.simpleName -> {
                GithubRegistry.reset()
                if (AppConfigurationRegistry.imageUploadPlatform == "platform_github") {
                    AppConfigurationRegistry.imageUploadPlatform = "platform_smms_register"
                }
            }
            CodingConfiguration::class.java.simpleName -> {
                CodingRegistry.reset()
                if (AppConfigurationRegistry.imageUploadPlatform == "platform_coding") {
                    AppConfigurationRegistry.imageUploadPlatform = "platform_smms_register"
                }
            }
            else -> throw IllegalAccessException("")
        }
    }

    /**
     * Returns a new item rather than changing the given one, because both the config and the
     * wrapper are rebuilt with copy. The cast throws ClassCastException if the item's subtype does
     * not match type. The UCloud config names its flag ucloudIsCheck, while the other four use
     * isCheck.
     */
    fun applyCheckFlag(cloudConfig: CloudConfigItem, isCheck: Boolean): CloudConfigItem {
        when (type) {
            UCloudConfiguration::class.java.simpleName -> {
                cloudConfig as CloudConfigItem.UCloud
                val config = cloudConfig.config.copy(ucloudIsCheck = isCheck)
                // The positional argument fills the wrapper's first constructor parameter, so the
                // result keeps the same subtype with only the config replaced.
                return cloudConfig.copy(config)
            }
            DiyCloudConfiguration::class.java.simpleName -> {
                cloudConfig as CloudConfigItem.DiyCloud
                val config = cloudConfig.config.copy(isCheck = isCheck)
                return cloudConfig.copy(config)
            }
            GiteeConfiguration::class.java.simpleName -> {
                cloudConfig as CloudConfigItem.Gitee
                val config = cloudConfig.config.copy(isCheck = isCheck)
                return cloudConfig.copy(config)
            }
            GithubConfiguration::class.java.simpleName -> {
                cloudConfig as CloudConfigItem.Github
                val config = cloudConfig.config.copy(isCheck = isCheck)
                return cloudConfig.copy(config)
            }
            CodingConfiguration::class.java.simpleName -> {
                cloudConfig as CloudConfigItem.Coding
                val config = cloudConfig.config.copy(isCheck = isCheck)
                return cloudConfig.copy(config)
            }
            else -> throw IllegalAccessException("")
        }
    }

    /**
     * Wraps every DAO row in the CloudConfigItem subtype for this kind. The Github branch reads
     * the githubList property where the others call getList. An empty table gives an empty list.
     * initCheckState calls this inside execute on the IO dispatcher.
     */
    fun loadAllConfigs(): List<CloudConfigItem> {
        val configs = when (type) {
            UCloudConfiguration::class.java.simpleName -> {
                DB_CLOUD.ucloudDao().getList().map {
                    CloudConfigItem.UCloud(it)
                }
            }
            DiyCloudConfiguration::class.java.simpleName -> {
                DB_CLOUD.diyCloudDao().getList().map {
                    CloudConfigItem.DiyCloud(it)
                }
            }
            GiteeConfiguration::class.java.simpleName -> {
                DB_CLOUD.giteeDao().getList().map {
                    CloudConfigItem.Gitee(it)
                }
            }
            GithubConfiguration::class.java.simpleName -> {
                DB_CLOUD.githubDao().githubList.map {
                    CloudConfigItem.Github(it)
                }
            }
            CodingConfiguration::class.java.simpleName -> {
                DB_CLOUD.codingDao().getList().map {
                    CloudConfigItem.Coding(it)
                }
            }
            else -> throw IllegalAccessException("")
        }
        return configs
    }

    /**
     * Deletes the row with the given id from the matching DAO and returns that DAO call's result.
     * observeTypeChange passes its currentType argument here as the id.
     */
    fun deleteConfig(id: String) = when (type) {
        UCloudConfiguration::class.java.simpleName -> {
            DB_CLOUD.ucloudDao().deleteById(id)
        }
        DiyCloudConfiguration::class.java.simpleName -> {
            DB_CLOUD.diyCloudDao().deleteById(id)
        }
        GiteeConfiguration::class.java.simpleName -> {
            DB_CLOUD.giteeDao().deleteById(id)
        }
        GithubConfiguration::class.java.simpleName -> {
            DB_CLOUD.githubDao().deleteById(id)
        }
        CodingConfiguration::class.java.simpleName -> {
            DB_CLOUD.codingDao().deleteById(id)
        }
        else -> throw IllegalAccessException("")
    }

    /**
     * UCloud and DiyCloud rows are written through their DAO's addToDBAndSp with false as the
     * second argument. The other three go through their configuration companion's writeToDbAndSp.
     * Every branch wraps the single config in a one-element list, and the cast throws if the
     * subtype does not match type.
     */
    fun saveConfig(vl: CloudConfigItem) {
        when (type) {
            UCloudConfiguration::class.java.simpleName -> {
                vl as CloudConfigItem.UCloud
                DB_CLOUD.ucloudDao().addToDBAndSp(listOf(vl.config), false)
            }
            DiyCloudConfiguration::class.java.simpleName -> {
                vl as CloudConfigItem.DiyCloud
                DB_CLOUD.diyCloudDao().addToDBAndSp(listOf(vl.config), false)
            }
            GiteeConfiguration::class.java.simpleName -> {
                vl as CloudConfigItem.Gitee
                GiteeConfiguration.writeToDbAndSp(listOf(vl.config))
            }
            GithubConfiguration::class.java.simpleName -> {
                vl as CloudConfigItem.Github
                GithubConfiguration.writeToDbAndSp(listOf(vl.config))
            }
            CodingConfiguration::class.java.simpleName -> {
                vl as CloudConfigItem.Coding
                CodingConfiguration.writeToDbAndSp(listOf(vl.config))
            }
            else -> throw IllegalAccessException("")
        }
    }

    /**
     * UCloud and DiyCloud are passed to their registry's update, while Gitee, Github and Coding go
     * to their companion's writeToSp. A mismatched subtype throws ClassCastException at the cast.
     */
    fun updateConfig(vl: CloudConfigItem) {
        when (type) {
            UCloudConfiguration::class.java.simpleName -> {
                vl as CloudConfigItem.UCloud
                UCloudRegistry.update(vl.config)
            }
            DiyCloudConfiguration::class.java.simpleName -> {
                vl as CloudConfigItem.DiyCloud
                DiyConfigurationRegistry.update(vl.config)
            }
            GiteeConfiguration::class.java.simpleName -> {
                vl as CloudConfigItem.Gitee
                GiteeConfiguration.writeToSp(vl.config)
            }
            GithubConfiguration::class.java.simpleName -> {
                vl as CloudConfigItem.Github
                GithubConfiguration.writeToSp(vl.config)
            }
            CodingConfiguration::class.java.simpleName -> {
                vl as CloudConfigItem.Coding
                CodingConfiguration.writeToSp(vl.config)
            }
            else -> throw IllegalAccessException("")
        }
    }

    /**
     * The DAO check is launched on IO and runs separately from setState, so the state update
     * neither waits for it nor depends on its result.
     */
    fun refreshConfigs(configId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            verifyCloudEntry(configId)
        }
        // Each item is rebuilt through applyCheckFlag. With ids a, b, c and configId b, only b
        // ends up checked; if no id matches, all end up unchecked.
        setState {
            val checkConfigs = configs.map { cloudConfig ->
                //只勾选 id 匹配的配置
                applyCheckFlag(cloudConfig, cloudConfig.id == configId)
            }
            copy(configs = checkConfigs)
        }
    }

    /**
     * Takes a snapshot of the state first and then, on IO, deletes the row whose id equals
     * currentType and filters that id out of the snapshot list. For example, [x, y] with
     * currentType y becomes [x]. Because the filter runs on the snapshot, any change made to
     * configs between the snapshot and completion is overwritten.
     */
    fun observeTypeChange(currentType: String) = withState { state ->
        suspend {
            deleteConfig(currentType)
            state.configs.filter { it.id != currentType }
        }.execute(Dispatchers.IO) {
            // While the call is running, or if it fails, it() is null, so configs keeps its
            // current value.
            copy(configs = it() ?: configs)
        }
    }

    /**
     * Stores the async result in loadingState as well as the list. A call made while a load is
     * Loading returns early. After a Success or Fail, a new call reloads.
     */
    fun initCheckState() = withState { state ->
        if (state.loadingState is LoadingState<*>) {
            return@withState
        }
        suspend {
            loadAllConfigs()
        }.execute(Dispatchers.IO) {
            // On failure configs is left as it was, and loadingState holds the failure.
            copy(configs = it() ?: configs, loadingState = it)
        }
    }

    /**
     * Mavericks calls create to build the view model. The args must be MultiCloudFragmentArgs or
     * the cast throws. A null type becomes an empty string, which matches no simple class name, so
     * every operation then throws IllegalAccessException.
     */
    companion object : ViewModelFactory<MultiCloudViewModel, MultiCloudState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: MultiCloudState
        ): MultiCloudViewModel {
            val args = (viewModelContext.args as MultiCloudFragment.MultiCloudFragmentArgs)
            return MultiCloudViewModel(state, args.type.orEmpty())
        }
    }
}
