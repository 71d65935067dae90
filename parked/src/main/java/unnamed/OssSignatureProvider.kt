/*
 * Signs a string with the access key ID and secret from AliossConfigurationRegistry, by way of
 * OssSigner.sign.
 */
package unnamed

import com.quaravex.prinevex.persistence.AliossConfigurationRegistry

class OssSignatureProvider: StringTransform() {
    override fun transform(content: String):String {
        val key = AliossConfigurationRegistry.accessKeyID
        val secret = AliossConfigurationRegistry.accessKeySecret
        return OssSigner.sign(key, secret, content)
    }
}
