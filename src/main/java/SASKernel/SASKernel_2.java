package SASKernel;

// VivaldiHeartbeat only declares a field of this type.
public class SASKernel_2 {
}
