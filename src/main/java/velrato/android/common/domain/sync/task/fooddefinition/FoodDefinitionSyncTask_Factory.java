/*
 * Builds a FoodDefinitionSyncTask that nests the portion and barcode sync tasks obtained from
 * their factories. The public static helpers here are called by the other sync-task factories to
 * build API clients, user details, mappers, repositories and requesters. Every helper constructs
 * new objects on each call and reads values from CommonInjector's application component, so
 * nothing is cached or shared between calls. The helpers build on one another: the requester and
 * the repositories pull in foodDefinitionMapper, which in turn pulls in userDetails.
 */
package velrato.android.common.domain.sync.task.fooddefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.fooddefinition.requester.FoodDefinitionRequester;
import velrato.android.common.domain.api.image.ImageUploadRequester;
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionDataMapper;
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionRepository;
import velrato.android.common.domain.db.fooddefinition.sync.FoodDefinitionSyncInteractor;
import velrato.android.common.domain.db.foodinstance.FoodInstanceDataMapper;
import velrato.android.common.domain.db.foodinstance.FoodInstanceRepository;
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper;
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper;
import velrato.android.common.domain.model.foodportion.FoodPortionMapper;
import velrato.android.common.injection.CommonInjector;
import velrato.android.common.injection.component.ApplicationComponent;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FoodDefinitionSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        FoodDefinitionSyncTask task = new FoodDefinitionSyncTask();
        task.foodPortionSyncTask = (FoodPortionSyncTask) new FoodPortionSyncTask_Factory().get();
        task.foodBarcodeSyncTask = (FoodBarcodeSyncTask) new FoodBarcodeSyncTask_Factory().get();
        FoodDefinitionSyncInteractor interactor = new FoodDefinitionSyncInteractor();
        interactor.mapper = foodDefinitionMapper();
        task.foodDefinitionSyncInteractor = interactor;
        task.requester = foodDefinitionRequester();
        task.dataMapper = foodDefinitionDataMapper();
        ImageUploadRequester imageUploadRequester = new ImageUploadRequester();
        // One get call builds four ApiClient instances: one each for the portion requester, the
        // barcode requester, the definition requester and this image upload requester.
        imageUploadRequester.apiClient = apiClient();
        task.imageUploadRequester = imageUploadRequester;
        // One get call builds nine UserDetails objects in total. That is two via the portion task,
        // one via the barcode task's repository, one in the interactor mapper, two in the
        // requester, two in the data mapper and this one.
        task.userDetails = userDetails();
        return task;
    }

    /**
     * Each call builds a new ApiClient with a new ApiErrorHandler and the resource retriever from
     * the application component.
     */
    public static ApiClient apiClient() {
        ApiClient apiClient = new ApiClient();
        apiClient.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        apiClient.apiErrorHandler = new ApiErrorHandler();
        return apiClient;
    }

    /**
     * Reads the application component once and takes both the default context and the resource
     * retriever from that same component.
     */
    public static UserDetails userDetails() {
        ApplicationComponent component = CommonInjector.getApplicationComponent();
        UserDetails userDetails = new UserDetails();
        userDetails.context = component.getDefaultContext();
        userDetails.resourceRetriever = component.getResourceRetriever();
        return userDetails;
    }

    /**
     * Each mapper gets its own FoodPortionMapper and its own UserDetails.
     */
    public static FoodDefinitionMapper foodDefinitionMapper() {
        FoodDefinitionMapper mapper = new FoodDefinitionMapper();
        mapper.foodPortionMapper = new FoodPortionMapper();
        mapper.userDetails = userDetails();
        return mapper;
    }

    /**
     * Wraps a new FoodDefinitionMapper, and therefore a new UserDetails, in each repository it
     * returns.
     */
    public static FoodDefinitionRepository foodDefinitionRepository() {
        FoodDefinitionRepository repository = new FoodDefinitionRepository();
        repository.foodDefinitionMapper = foodDefinitionMapper();
        return repository;
    }

    /**
     * Creates two separate FoodInstanceMapper objects, one for the data mapper and one inside its
     * FoodInstanceRepository, plus a new FoodDefinitionRepository.
     */
    public static FoodInstanceDataMapper foodInstanceDataMapper() {
        FoodInstanceDataMapper dataMapper = new FoodInstanceDataMapper();
        dataMapper.foodInstanceMapper = new FoodInstanceMapper();
        FoodInstanceRepository repository = new FoodInstanceRepository();
        repository.foodInstanceMapper = new FoodInstanceMapper();
        dataMapper.foodInstanceRepository = repository;
        dataMapper.foodDefinitionRepository = foodDefinitionRepository();
        return dataMapper;
    }

    /**
     * foodDefinitionRepository() runs twice here, once directly and once via
     * foodInstanceDataMapper(). The data mapper and its nested instance data mapper therefore hold
     * different FoodDefinitionRepository objects.
     */
    public static FoodDefinitionDataMapper foodDefinitionDataMapper() {
        FoodDefinitionDataMapper dataMapper = new FoodDefinitionDataMapper();
        dataMapper.foodInstanceDataMapper = foodInstanceDataMapper();
        dataMapper.foodDefinitionRepository = foodDefinitionRepository();
        return dataMapper;
    }

    /**
     * The requester gets its own FoodDefinitionMapper and a second UserDetails in addition to the
     * one inside that mapper.
     */
    public static FoodDefinitionRequester foodDefinitionRequester() {
        FoodDefinitionRequester requester = new FoodDefinitionRequester();
        requester.apiClient = apiClient();
        requester.foodDefinitionMapper = foodDefinitionMapper();
        requester.userDetails = userDetails();
        return requester;
    }
}
