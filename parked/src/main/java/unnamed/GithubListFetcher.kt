package unnamed

import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.GithubDao

/**
 * GithubListFetcher 类的主要功能是用于获取GitHub的配置列表。
 * 它的构造函数接收一个 GithubDao 对象，通过invoke操作符调用该类，即调用其getGithubList()函数。
 *
 * @property dao GithubDao对象，它是Github配置的数据访问对象。
 */
class GithubListFetcher(private val dao: GithubDao) {
    /**
     * 通过数据访问对象获取GitHub配置。
     * 它是一个suspend函数，会在协程中运行。
     *
     * @return 返回一个List<GithubConfiguration>，它包含了所有的GitHub配置数据。
     */
    suspend operator fun invoke(): List<GithubConfiguration> = dao.getGithubList()
}
