// Stand-in for a Google Mobile Ads internal (not served): the configuration a context client is built with.
package inject;

public class ClientConfig {
}
