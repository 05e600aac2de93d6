/*
 * ImageSource wrapping an integer resource id, compared by value.
 */
package app.media;

public final class ResourceId extends ImageSource {
    public final int resourceId;

    public ResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only to another ResourceId with the same id; null or any other ImageSource kind
        // gives false.
        return obj instanceof ResourceId ? this.resourceId == ((ResourceId) obj).resourceId : false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resourceId);
    }

    @Override
    public final String toString() {
        // For id 7 this yields Resource(id=7).
        return "Resource(id=" + this.resourceId + ")";
    }
}
