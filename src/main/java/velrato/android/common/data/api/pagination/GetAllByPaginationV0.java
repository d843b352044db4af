package velrato.android.common.data.api.pagination;

import android.util.Pair;

import androidx.annotation.IntRange;

import velrato.android.common.data.api.errorhandling.HttpError;
import velrato.android.common.data.api.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A GetAllByPaginationV0 queries one page after the other from the API and accumulates the results.
 *
 * Children must implement:
 * - parsePage to give us back a list of items from the response of requestPage
 * - requestPage to return a single that requests a page
 */
@Deprecated
public abstract class GetAllByPaginationV0<ObjectType> implements Single.OnSubscribe<List<ObjectType>> {

    /**
     * Accumulates items across all pages; it is never cleared, so a second subscription appends to
     * the first run's items.
     */
    public ArrayList<ObjectType> mAllItems = new ArrayList<>();

    /**
     * Page size sent with every request and also the threshold for deciding whether another page
     * exists.
     */
    public int mPageSize = 200;

    @Override
    public final void call(SingleSubscriber<? super List<ObjectType>> subscriber) {
        // Pages are numbered from 1, matching the IntRange on requestPage.
        fetchPage(1, subscriber);
    }

    /**
     * This actually queries the api for one page response
     *
     * @param page query parameter for the REST call
     * @param size query parameter for the REST call
     * @return the single returning the response of the REST call
     */
    public abstract Single<ApiResponse> requestPage(@IntRange(from = 1) int page, @IntRange(from = 1) int size);

    /**
     * Parses the http body of the response into a list of ObjectType items.
     * Needs to be implemented by the children depending on the corresponding JSON body object.
     */
    public abstract Single<List<ObjectType>> parsePage(ApiResponse response);

    /**
     * Requests one page and chains the next request from its success callback, so pages are
     * fetched strictly in order.
     */
    public final void fetchPage(final int page, final SingleSubscriber<? super List<ObjectType>> subscriber) {
        // The next page number is fixed here; for page 3 the success handler will request page 4.
        OnSuccessNextPage onSuccessNextPage = new OnSuccessNextPage(page + 1, subscriber);
        OnErrorPassThrough onErrorPassThrough = new OnErrorPassThrough(subscriber);

        // Parsing runs inside the flatMap, so a parse failure reaches the error handler rather
        // than the success handler.
        requestPage(page, mPageSize)
                .flatMap(new ParseResult())
                .subscribe(onSuccessNextPage, (Action1) onErrorPassThrough);
    }

    /**
     * Keeps the raw response alongside the parsed items, because the success handler needs the
     * body to read the result count.
     */
    public class ParseResult implements Func1<ApiResponse, Single<Pair<ApiResponse, List<ObjectType>>>> {
        @Override
        public final Single<Pair<ApiResponse, List<ObjectType>>> call(final ApiResponse apiResponse) {
            return parsePage(apiResponse).map(new Func1<List<ObjectType>, Pair<ApiResponse, List<ObjectType>>>() {
                @Override
                public Pair<ApiResponse, List<ObjectType>> call(List<ObjectType> objectTypes) {
                    return new Pair<>(apiResponse, objectTypes);
                }
            });
        }
    }

    public class OnSuccessNextPage implements Action1<Pair<ApiResponse, List<ObjectType>>> {

        public final int nextPage;
        public final SingleSubscriber<? super List<ObjectType>> subscriber;

        public OnSuccessNextPage(int nextPage, SingleSubscriber<? super List<ObjectType>> subscriber) {
            this.nextPage = nextPage;
            this.subscriber = subscriber;
        }

        @Override
        public final void call(Pair<ApiResponse, List<ObjectType>> pair) {
            // Items are added before the stop decision, so the last page is included in the
            // emitted list.
            mAllItems.addAll(pair.second);

            boolean requestNextPage;

            try {
                // Use the result count from the response body when it is present.
                JSONObject jsonObject = new JSONObject(pair.first.body);
                // Stops when the server's count differs from the page size, e.g. 200 continues
                // while 137 ends.
                int count = jsonObject.getInt("result_count");
                // If the total is an exact multiple of the page size, one extra request is made
                // and returns fewer items.
                requestNextPage = (count == mPageSize);
            } catch (JSONException e) {
                // We do not abort in the other cases and guess that we have reached the end of
                // the list when we receive less, than "size" items in the list.
                requestNextPage = pair.second.size() == mPageSize;
            }

            // Any mismatch, including a count above the page size, ends the paging.
            if (requestNextPage) {
                fetchPage(nextPage, subscriber);
            } else {
                // Emits the shared list itself, not a copy.
                subscriber.onSuccess(mAllItems);
            }
        }
    }

    public class OnErrorPassThrough implements Action1<HttpError> {

        public SingleSubscriber<? super List<ObjectType>> subscriber;

        public OnErrorPassThrough(SingleSubscriber<? super List<ObjectType>> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public final void call(HttpError httpError) {
            // Any HTTP error on any page aborts the whole fetch and discards already collected
            // items from the result.
            subscriber.onError(httpError);
        }
    }
}
