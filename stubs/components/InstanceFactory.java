// Stand-in for Firebase's component factory (not served): builds an instance from a container.
package components;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
