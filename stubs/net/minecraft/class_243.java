/* Stand-in for Minecraft's Vec3d (Minecraft is the host): a position. */
package net.minecraft;

public record class_243(double x, double y, double z) {
    public double method_1028(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
