package app.graph.upload

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility
import java.io.File
import java.io.FileNotFoundException

/**
 * Builds POST requests to "me/staging_resources" carrying one parcelable image under the key
 * "file". Both entry points send the same path, key and mime type.
 */
object StagingResourceRequests {
    /**
     * Creates a new Request configured to upload an image to create a staging resource.
     *
     * @param accessToken    the access token to use, or null
     * @param imageUri       the file:// or content:// URI that references an image to be uploaded
     * @param callback       a callback that will be called when the request is completed to handle
     * success or error conditions
     * @return a Request that is ready to execute
     * @throws FileNotFoundException
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stagingRequestForUri(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        val file = imageUri.path
        // Do we have a file:// uri or content:// uri?
        return if (Utility.isFileUri(imageUri) && file != null) {
            stagingRequestForFile(accessToken, File(file), callback)
        } else if (Utility.isContentUri(imageUri)) {
            // We have a content:// uri.
            val resource = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            // The mime type is always "image/png", whatever the image actually is.
            val parameters =
                Bundle(1).apply {
                    putParcelable("file", resource)
                }
            val postRequest = GraphRequest(
                accessToken, "me/staging_resources",
                parameters, HttpMethod.POST, callback
            )
            postRequest
        } else {
            // Any other scheme is rejected here, when the request is built, rather than when it
            // runs.
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }

    }


    /**
     * Creates a new Request configured to upload an image to create a staging resource.
     *
     * @param accessToken    the access token to use, or null
     * @param file           the file that references an image to upload
     * @param callback       a callback that will be called when the request is completed to handle
     * success or error conditions
     * @return a Request that is ready to execute
     * @throws FileNotFoundException
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stagingRequestForFile(
        accessToken: AccessToken?,
        file: File,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // Opening the descriptor here makes a missing file throw FileNotFoundException before any
        // request exists. The open descriptor is then handed to the request inside the parcelable
        // resource.
        val descriptor =
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val resource = GraphRequest.ParcelableResourceWithMimeType(
            descriptor,
            "image/png"
        )
        val parameters =
            Bundle(1).apply {
                putParcelable("file", resource)
            }

        val postRequest = GraphRequest(
            accessToken,
            "me/staging_resources",
            parameters,
            HttpMethod.POST,
            callback
        )
        return postRequest

    }
}
