/*
 * Builds the HomeRowList for the input-source rows from four values: a flag, the current
 * SpeakerState, a map from ContentKey to FavoriteRow, and InputSourceFeatures. It works out the
 * selected source and whether that source and the speaker status agree about standby. It then
 * filters the rows by the features and rebuilds each kept row, giving it the active or inactive
 * icon according to the selection. invoke stores the inputs in a fresh instance and runs
 * invokeSuspend at once.
 */
package app.home;

import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus;
import inputsource.ContentKey;
import inputsource.InputSourceFeatures;
import inputsource.SpeakerState;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;
import app.media.Resource;
import app.media.ResourceId;
import rows.FavoriteRow;
import rows.HomeRowList;

public final class SpeakerStateMapper extends SuspendLambda implements Function5 {
    public boolean Z$0;
    public SpeakerState L$0;
    public LinkedHashMap L$1;
    public InputSourceFeatures L$2;

    public SpeakerStateMapper(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object object, Object object2, Object object3, Object object4, Object object5) {
        boolean booleanValue = ((Boolean) object).booleanValue();
        SpeakerState speakerState = (SpeakerState) object2;
        LinkedHashMap linkedHashMap = (LinkedHashMap) object3;
        SpeakerStateMapper speakerStateMapper = new SpeakerStateMapper(5, (Continuation) object5);
        speakerStateMapper.Z$0 = booleanValue;
        speakerStateMapper.L$0 = speakerState;
        speakerStateMapper.L$1 = linkedHashMap;
        speakerStateMapper.L$2 = (InputSourceFeatures) object4;
        return speakerStateMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        boolean z;
        Optional optional;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ia.m1_2.N1(object);
        boolean z2 = this.Z$0;
        SpeakerState speakerState = this.L$0;
        LinkedHashMap linkedHashMap = this.L$1;
        InputSourceFeatures inputSourceFeatures = this.L$2;
        // When the flag is true, optional stays null and every row gets its inactive icon. When it
        // is false, Optional.ofNullable gives an empty Optional rather than null if there is no
        // state or no key.
        if (!z2) {
            optional = Optional.ofNullable(speakerState != null ? speakerState.contentKey : null);
        } else {
            optional = null;
        }
        // True when the selected source and the speaker status agree on whether it is in standby
        if (speakerState != null) {
            ContentKey currentKey = speakerState.contentKey;
            if (currentKey != null) {
                ApiKefSpeakerStatus speakerStatus = speakerState.speakerStatus;
                if (speakerStatus != null) {
                    // Example: STANDBY with status standby gives true, and a non-standby source
                    // with a non-standby status also gives true. Mixed pairs give false, as does a
                    // missing state, key or status.
                    if (currentKey != ContentKey.STANDBY && speakerStatus != ApiKefSpeakerStatus.standby
                            || currentKey == ContentKey.STANDBY && speakerStatus == ApiKefSpeakerStatus.standby) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        // Without known features every source except USB stays visible
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            boolean z3 = true;
            // The switch works on ContentKey ordinal positions, so reordering that enum changes
            // which feature gates each row.
            switch (((ContentKey) entry.getKey()).ordinal()) {
                case 0:
                    // The key at ordinal 0 never gets a row, whatever the features say.
                    continue;
                case 1:
                    if (inputSourceFeatures != null) {
                        z3 = inputSourceFeatures.wifiAvailable;
                    }
                    break;
                case 2:
                    if (inputSourceFeatures != null) {
                        z3 = inputSourceFeatures.bluetoothAvailable;
                    }
                    break;
                case 3:
                    if (inputSourceFeatures != null) {
                        z3 = inputSourceFeatures.tvAvailable;
                    }
                    break;
                case 4:
                    if (inputSourceFeatures != null) {
                        z3 = inputSourceFeatures.opticalAvailable;
                    }
                    break;
                case 5:
                    if (inputSourceFeatures != null) {
                        z3 = inputSourceFeatures.coaxAvailable;
                    }
                    break;
                case 6:
                    if (inputSourceFeatures != null) {
                        z3 = inputSourceFeatures.auxAvailable;
                    }
                    break;
                case 7:
                    if (inputSourceFeatures != null) {
                        z3 = inputSourceFeatures.usbAvailable;
                        break;
                    } else {
                        continue;
                    }
                default:
                    // An ordinal above 7 throws NoWhenBranchMatchedException, so every ContentKey
                    // value needs a case here.
                    throw new NoWhenBranchMatchedException();
            }
            if (z3) {
                // Kept entries go into a new LinkedHashMap, so the rows keep the input map's
                // iteration order.
                linkedHashMap2.put(entry.getKey(), entry.getValue());
            }
        }

        Iterable values = linkedHashMap2.values();
        // Each kept row yields exactly one rebuilt row, so the output list matches the kept map in
        // size and order.
        ArrayList arrayList = new ArrayList(yj.q_2.k1(values, 10));
        for (Object obj2 : values) {
            FavoriteRow favoriteRow = (FavoriteRow) obj2;
            ContentKey contentKey = (ContentKey) favoriteRow.key;
            int i;
            // Only the row whose key equals the selected key gets activeResId. With optional null
            // or empty, every row gets inactiveResId.
            if ((optional != null ? (ContentKey) optional.orElse(null) : null) == contentKey) {
                i = contentKey.activeResId;
            } else {
                i = contentKey.inactiveResId;
            }
            // The selected flag is carried over from the input row with the same key, and is false
            // when the map has none.
            FavoriteRow currentRow = (FavoriteRow) linkedHashMap.get(contentKey);
            arrayList.add(new FavoriteRow(new ResourceId(i), new Resource(contentKey.value), "", null,
                    currentRow != null ? currentRow.selected : false, contentKey, 8));
        }
        List list2;
        // When the features or their list are null, an empty list is used, so HomeRowList always
        // receives a non-null list here.
        if (inputSourceFeatures == null || (list2 = inputSourceFeatures.disabledInputSources) == null) {
            list2 = EmptyList.INSTANCE;
        }
        return new HomeRowList(optional, z, arrayList, list2);
    }
}
