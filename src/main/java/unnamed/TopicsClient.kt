/*
 * Fetches ad topics from the platform TopicsManager and copies them into the app's own result
 * types. getTopics builds the platform request through buildRequest and suspends until
 * TopicsConsumer resumes the continuation. It then copies each topic's id, taxonomy version and
 * model version into a TopicItem.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsClient(val topicsManager: TopicsManager) {
    open suspend fun getTopics(request: TopicsRequest): TopicsResult {
        val topicsRequest = buildRequest(request)
        // The executor runs the platform callback directly on whichever thread delivers it.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(
                topicsRequest,
                Executor { command -> command.run() },
                TopicsConsumer(continuation)
            )
        }
        val topics = ArrayList<TopicItem>()
        for (topic in response.topics) {
            topics.add(TopicItem(topic.topicId, topic.taxonomyVersion, topic.modelVersion))
        }
        return TopicsResult(topics)
    }

    // The request's SDK name and recording choice go on to the platform request.
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        return TopicsRequestCompat.newBuilder()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()
    }
}
